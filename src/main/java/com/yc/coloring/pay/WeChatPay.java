/*
 * Starts WeChat payment and WeChat login through the open SDK. Both get a registered IWXAPI, fill
 * in a request and send it. If WeChat is not installed or the send is refused, a toast is shown.
 * For a payment, a failed PayEntity is also posted on the default EventBus for its subscribers.
 */
package com.yc.coloring.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付与微信登录，经由微信开放 SDK。
 */
public class WeChatPay {
    public static final String APP_ID = "wx0000000000000000";

    /**
     * Creates a new API object and registers the app id on every call.
     */
    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public static void pay(Activity activity, WeChatPayEntity entity) {
        IWXAPI api = api(activity);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = entity.partnerid;
        req.prepayId = entity.prepayid;
        req.nonceStr = entity.noncestr;
        req.timeStamp = entity.timestamp;
        // This package value is fixed for pay requests; the other fields are copied from the
        // entity unchanged.
        req.packageValue = "Sign=WXPay";
        req.sign = entity.sign;
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            Toaster.toast("请先安装微信");
            EventBus.getDefault().post(new PayEntity("支付失败"));
        }
    }

    public static void weChatLogin(Context context) {
        IWXAPI api = api(context);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "coloring";
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            Toaster.toast("请先安装微信");
        }
    }
}
