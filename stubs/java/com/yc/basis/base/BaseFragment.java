// Stand-in for the maker's base library (com.yc.basis), not served: the base fragment that
// inflates setLayout(), runs initView and initData, and keeps a loading overlay.
package com.yc.basis.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements BaseClickListener {
    private FrameLayout root;
    private View loadLayout;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        inflater.inflate(setLayout(), root, true);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadLayout = null;
        initView();
        initData();
    }

    public <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }

    public void showLoadLayout() {
        if (loadLayout == null && root != null) {
            loadLayout = new ProgressBar(root.getContext());
            root.addView(loadLayout, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        }
    }

    public void removeLoadLayout() {
        if (loadLayout != null) {
            root.removeView(loadLayout);
            loadLayout = null;
        }
    }
}
