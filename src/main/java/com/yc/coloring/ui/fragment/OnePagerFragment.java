/*
 * Shows a grid of pictures for one category id and opens the colouring screen for the tapped one.
 * The id is set first, and the list loads on resume while it is still empty, so a page fetches
 * once when it first becomes visible. The first two grid items are open to all; later items need
 * login and then VIP status, prompting with a login dialog or a VIP dialog before opening
 * anything.
 */
package com.yc.coloring.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;
import com.yc.coloring.MyApp;
import com.yc.coloring.R;
import com.yc.coloring.adapter.OneAdapter;
import com.yc.coloring.dialog.LoginDialog;
import com.yc.coloring.entity.ImageInfo;
import com.yc.coloring.http.response.HttpData;
import com.yc.coloring.ui.ColorPaintActivity;
import com.yc.coloring.ui.VipActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OnePagerFragment extends BaseFragment {

    private GridView gv;
    private OneAdapter adapter;
    private List<ImageInfo> mData = new ArrayList<>();
    private CommonDialog dialog;

    private String id;

    /**
     * With reLoad false only the id is stored; true fetches at once and so needs initView to have
     * run first, since loadData uses the adapter.
     */
    public void setId(String id, boolean reLoad) {
        this.id = id;
        if (reLoad) {
            loadData();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_one_data;
    }

    @Override
    protected void initView() {
        // The VIP prompt is built once and reused; its confirm button opens VipActivity.
        dialog = new CommonDialog(getActivity());
        dialog.setOk("立即开通");
        dialog.setDesc("非VIP用户不能使用该资源哦，快去开通会员获取更多资源吧!");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object beanT) {
                Intent intent = new Intent(MyApp.context, VipActivity.class);
                startActivity(intent);
            }
        });
        gv = findViewById(R.id.gv_one_data);
        adapter = new OneAdapter(getContext(), mData);
        gv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list is the only reload trigger, so a page that loaded items keeps them across
        // later resumes.
        if (mData.size() == 0) {
            loadData();
        }
    }

    private void loadData() {
        showLoadLayout();
        HttpData.tuseList(id, new BaseHttpListener() {
            @Override
            public void success(Object o) {
                // Replaces rather than appends, so a repeat load with the same id shows no
                // duplicates.
                mData.clear();
                mData.addAll((Collection<ImageInfo>) o);
                adapter.notifyDataSetChanged();
                removeLoadLayout();
            }

            @Override
            public void error(String msg) {
                removeLoadLayout();
            }

        });
    }

    @Override
    protected void initData() {
        gv.setOnItemClickListener((parent, view, position, id) -> {
            // 前两项免费，其余需要登录且为会员
            if (!SPUtils.isLogin() && position >= 2) {
                new LoginDialog(getActivity()).myShow();
                return;
            }
            if (!SPUtils.isVip() && position >= 2) {
                dialog.myShow();
                return;
            }
            Intent intent = new Intent(getContext(), ColorPaintActivity.class);
            // The item's path is passed as the "path" extra for ColorPaintActivity to open.
            intent.putExtra("path", mData.get(position).path);
            startActivity(intent);
        });
    }

    @Override
    public void baseClick(View v) {

    }

}
