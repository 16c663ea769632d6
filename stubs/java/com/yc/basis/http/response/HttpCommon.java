// Plain sign-in stand-in for the maker's account service (com.yc.basis), which can't be had: the
// code is "sent" without a message, any 6-digit code logs in, and the user is kept in SPUtils,
// never as VIP.
package com.yc.basis.http.response;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class HttpCommon {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void sms(String phone, BaseHttpListener listener) {
        handler.post(() -> listener.success(phone));
    }

    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        handler.post(() -> {
            User user = new User();
            user.name = phone.substring(0, 3) + "****" + phone.substring(7);
            user.photo = "";
            user.timeText = "";
            user.vipId = "";
            SPUtils.setToken("token-" + phone);
            SPUtils.setUser(user);
            EventBus.getDefault().post(new LoginEventEntity("1"));
            listener.success(user);
        });
    }

    public static void getUserInfo(BaseHttpListener listener) {
        handler.post(() -> {
            if (SPUtils.isLogin()) {
                listener.success(SPUtils.getUser());
            } else {
                listener.error("未登录");
            }
        });
    }
}
