/*
 * Membership purchase screen that fills fields and a pay callback inherited from BasisVipActivity.
 * It shows the plans in a grid, with prices only for the enabled pay types. The user's current
 * plan name and expiry come from the user cached in SPUtils, then the expiry is refreshed from the
 * server. A login dialog appears when no one is logged in, and a main-thread login event updates
 * or clears the expiry afterward. The pay callback launches WeChat or Alipay with the server's
 * order data.
 */
package com.yc.coloring.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.coloring.R;
import com.yc.coloring.dialog.LoginDialog;
import com.yc.coloring.pay.WeChatPay;
import com.yc.coloring.pay.ZFBPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {
    private GridView gv;
    private TextView time, vipName;
    /**
     * Null until a logged-in user is read from SPUtils, which is why convert checks it before
     * matching plan ids.
     */
    private User user;
    
    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        // Every branch, including error, removes the loading layout.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity response) {
                WeChatPay.pay(VipActivity.this,response);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String data) {
                ZFBPay.startAlipay(VipActivity.this, data);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };
        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        // These views and the adapter below are inherited fields that are only assigned here.
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);
        adapter = new CommonAdapter<VipEntity>(this,mData,R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity entity, int position) {
                View view = holder.getView(R.id.ll_vip_item);
                TextView vipName = holder.getView(R.id.tv_vip_item_name);
                TextView priceZfb = holder.getView(R.id.tv_vip_item_zfb);
                TextView priceWx = holder.getView(R.id.tv_vip_item_wx);
                ImageView tj = holder.getView(R.id.iv_vip_tj);
                // The row is marked selected when its position equals the inherited index, which
                // grid clicks change through setIndex.
                view.setSelected(position == index);
                vipName.setText(entity.name);
                priceZfb.setText(DataUtils.getYuan()+entity.zfbMoney);
                priceWx.setText(DataUtils.getYuan()+entity.wxMoney);
                // Each price shows only when payType enables that pay method.
                priceWx.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                priceZfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                if(user != null && !DataUtils.isEmpty(user.vipId) && user.vipId.equals(entity.id)) {
                    // Goes through VipActivity.this because the local vipName shadows the header
                    // field; the header shows the plan whose id equals the user's vipId.
                    VipActivity.this.vipName.setText(entity.name);
                }
                // Only the last plan in the list shows the tj icon.
                if(position == mData.size() - 1){
                    tj.setVisibility(View.VISIBLE);
                }else {
                    tj.setVisibility(View.GONE);
                }
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((parent, view, position, id) -> setIndex(position));
    }

    @Override
    protected void initData() {
        // The base initData runs before the title and login state are set.
        super.initData();
        setTitleText("会员中心");
        if(!SPUtils.isLogin()) {
            // Without a login, user stays null and the expiry text is not set here.
            LoginDialog dialog = new LoginDialog(this);
            dialog.myShow();
        }else {
            // Shows the cached expiry first. A successful server call re-reads the user from
            // SPUtils instead of using the response data, and an error keeps the cached text.
            user = SPUtils.getUser();
            time.setText("到期时间:"+user.timeText);
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void error(String data) {

                }
                @Override
                public void success(Object data) {
                    user = SPUtils.getUser();
                    time.setText("到期时间:"+user.timeText);
                }
            });
        }
    }
    /**
     * Delivered on the main thread so the TextView can be updated directly. A flag of "1" reloads
     * the user; any other flag leaves only the label without a date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity entity){
        if("1".equals(entity.flag)){
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
            time.setText("到期时间:"+user.timeText);
        }else {
            Toaster.toast("登录失败");
            time.setText("到期时间:");
        }
    }

    @Override
    public void baseClick(View view) {

    }

    /**
     * Opens the same login dialog that initData shows when no one is logged in.
     */
    @Override
    protected void login() {
        LoginDialog dialog = new LoginDialog(this);
        dialog.myShow();
    }
}
