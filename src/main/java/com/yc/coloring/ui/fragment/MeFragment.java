/*
 * Shows the user's profile area and VIP status, filling the hooks that MeBasisFragment calls. When
 * no token is saved, a guest avatar, name and login label are shown; otherwise the saved user's
 * photo and name and a logout label. The VIP line shows an expiry date only for a VIP whose stored
 * time is above 1000.
 */
package com.yc.coloring.ui.fragment;

import android.content.Intent;

import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.coloring.R;
import com.yc.coloring.dialog.LoginDialog;
import com.yc.coloring.ui.VipActivity;

public class MeFragment extends MeBasisFragment {

    @Override
    protected void setUser() {
        setBj(0);
        // An empty token is the logged-out test here; the other hooks use SPUtils.isLogin()
        // instead.
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        if (SPUtils.isVip()) {
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // Times of 1000 or less are treated as no expiry, so only the plain label is shown.
            if (time > 1000) {
                vip.setText("会员中心      " + "到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            } else {
                vip.setText("会员中心");
            }
        } else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
    }

    @Override
    protected void login() {
        // Only acts when logged out; a logged-in tap does nothing in this override.
        if (!SPUtils.isLogin()) {
            new LoginDialog(getActivity()).myShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        vivo();
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
