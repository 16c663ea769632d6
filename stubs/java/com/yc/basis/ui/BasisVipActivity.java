// Stand-in for the maker's base library (com.yc.basis), not served: the VIP centre's base: plans, the
// selected plan, pay by WeChat or Alipay; it registers itself on EventBus and reports payments.
package com.yc.basis.ui;

import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public abstract class BasisVipActivity extends BasisBaseActivity {
    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf, wxZf;
    protected View wxZfLayout, zfbZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    protected int index;
    protected PayType payType = new PayType();

    public static class PayType {
        public boolean isWxPay = true;
        public boolean isZfbPay = true;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
        zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
        wxZf.setOnClickListener(v -> pay(true));
        zfbZf.setOnClickListener(v -> pay(false));
        HttpVip.vipList(list -> {
            mData.clear();
            mData.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    protected void setIndex(int index) {
        this.index = index;
        adapter.notifyDataSetChanged();
    }

    private void pay(boolean wxPay) {
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        if (index < mData.size()) {
            showLoadLayout();
            HttpVip.pay(mData.get(index).id, wxPay, typeListener);
        }
    }

    protected abstract void login();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEntity entity) {
        Toaster.toast(entity.msg);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
