// Stand-in for the maker's base library (com.yc.basis), not served: the "me" tab's base: avatar,
// name, login or logout, the VIP centre row and the ad switch; the app fills in the hooks.
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.utils.SPUtils;

public abstract class MeBasisFragment extends BaseFragment {
    protected ImageView userPhoto, vipKg;
    protected TextView userName, login, vip;
    private View head;

    @Override
    protected int setLayout() {
        return R.layout.basis_fragment_me;
    }

    @Override
    protected void initView() {
        head = findViewById(R.id.ll_me_head);
        userPhoto = findViewById(R.id.iv_me_photo);
        userName = findViewById(R.id.tv_me_name);
        login = findViewById(R.id.tv_me_login);
        vip = findViewById(R.id.tv_me_vip);
        vipKg = findViewById(R.id.iv_me_vip_kg);
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        vivo();
    }

    /** Shows the header's background; 0 keeps the plain one. */
    protected void setBj(int drawableId) {
        if (drawableId != 0) {
            head.setBackgroundResource(drawableId);
        }
    }

    /** Shows the stored user and VIP state again. */
    protected void vivo() {
        setUser();
        setVipText();
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();

    @Override
    public void baseClick(View v) {
        if (v == login) {
            if (SPUtils.isLogin()) {
                SPUtils.setUser(null);
                vivo();
            } else {
                login();
            }
        } else if (v == vip) {
            startVipActivity();
        } else if (v == vipKg) {
            if (SPUtils.isVip()) {
                SPUtils.setAd(!SPUtils.getAd());
                setVipText();
            } else {
                startVipActivity();
            }
        }
    }
}
