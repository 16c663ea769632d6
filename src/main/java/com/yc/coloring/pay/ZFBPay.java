/*
 * Runs an Alipay payment on a background thread and reports the outcome through EventBus.
 * startAlipay stores the activity and order string in static fields, then starts a thread that
 * runs payRunnable. payRunnable calls PayTask.payV2 and sends the result map to mHandler, which
 * wraps it in PayResult and posts a PayEntity with success or failure text. Because the fields are
 * static, every call shares them.
 */
package com.yc.coloring.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {
    /**
     * Set by startAlipay and read on the worker thread as the context for PayTask.
     */
    private static Activity myActivity;

    private static String orderInfo = "";
    /**
     * Tag on the worker-to-handler message; the handler acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1001;

    private static Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(myActivity);
            // payV2 blocks until the payment flow ends, which is why it runs on the thread started
            // by startAlipay rather than on the caller's thread.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Passes the result to the handler so that the EventBus post happens on the handler's
            // thread, not the worker.
            mHandler.sendMessage(msg);
        }
    };

    /**
     * The no-argument Handler constructor binds to the looper of the thread that initializes this
     * class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }
            }
        }
    };

    /**
     *  支付宝支付
     *
     * @param orderInfo 服务端返回的支付参数
     */
    public static void startAlipay(Activity activity, String orderInfo) {
        ZFBPay.myActivity = activity;
        ZFBPay.orderInfo = orderInfo;
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
