// Stand-in for the maker's base library (com.yc.basis), not served: the base activity with its
// own title bar (back, title, right text) and a loading overlay; clicks go on to baseClick.
package com.yc.basis.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yc.basis.R;

public abstract class BasisBaseActivity extends AppCompatActivity implements BaseClickListener {
    protected TextView rightText;
    private TextView titleText;
    private View loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(R.layout.basis_title, root, true);
        View content = inflater.inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        titleText = findViewById(R.id.tv_title_name);
        rightText = findViewById(R.id.tv_title_right);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void showLoadLayout() {
        if (loadLayout == null) {
            FrameLayout frame = new FrameLayout(this);
            frame.setClickable(true);
            frame.addView(new ProgressBar(this), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            loadLayout = frame;
            ((ViewGroup) findViewById(android.R.id.content)).addView(frame, -1, -1);
        }
    }

    public void removeLoadLayout() {
        if (loadLayout != null) {
            ((ViewGroup) loadLayout.getParent()).removeView(loadLayout);
            loadLayout = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            onBackPressed();
        } else {
            baseClick(v);
        }
    }
}
