// Plain billing stand-in for the maker's VIP service (com.yc.basis), which can't be had: it lists
// the plans and hands out orders that the payment stand-ins never complete.
package com.yc.basis.http.response;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;

import java.util.ArrayList;
import java.util.List;

public class HttpVip {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface PayTypeListener {
        void weChat(WeChatPayEntity response);

        void aliPay(String data);

        void error();
    }

    public interface VipListListener {
        void success(List<VipEntity> list);
    }

    public static void vipList(VipListListener listener) {
        List<VipEntity> list = new ArrayList<>();
        String[][] plans = {{"1", "月度会员", "18"}, {"2", "季度会员", "45"}, {"3", "年度会员", "128"}};
        for (String[] plan : plans) {
            VipEntity entity = new VipEntity();
            entity.id = plan[0];
            entity.name = plan[1];
            entity.zfbMoney = plan[2];
            entity.wxMoney = plan[2];
            list.add(entity);
        }
        handler.post(() -> listener.success(list));
    }

    /** wxPay true orders through WeChat, else through Alipay. */
    public static void pay(String vipId, boolean wxPay, PayTypeListener listener) {
        handler.post(() -> {
            if (wxPay) {
                WeChatPayEntity entity = new WeChatPayEntity();
                entity.prepayid = "order-" + vipId;
                listener.weChat(entity);
            } else {
                listener.aliPay("out_trade_no=order-" + vipId);
            }
        });
    }
}
