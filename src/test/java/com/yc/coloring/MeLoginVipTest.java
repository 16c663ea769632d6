/*
 * Drives the Me tab, the phone login screen and the VIP centre, reading every outcome from toasts,
 * the latest dialog, recorded activity intents and the login and VIP flags in SPUtils. Robolectric
 * records started activities instead of launching them, so a test takes the recorded Intent and
 * builds the next activity from it. Login state is shared through SPUtils, which is why a login
 * made in one LoginActivity shows up in a separate MainActivity or VipActivity. The last test
 * writes a VIP user into SPUtils itself, because phone login never produces one.
 */
package com.yc.coloring;

import static com.yc.coloring.TestHelper.click;
import static com.yc.coloring.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.yc.basis.entity.User;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.SPUtils;
import com.yc.coloring.dialog.LoginDialog;
import com.yc.coloring.ui.LoginActivity;
import com.yc.coloring.ui.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MeLoginVipTest {
    /**
     * Reads a label's current text as a plain String for the equality checks.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Callers must tick the agreement by clicking tv_login_xy first; otherwise the agreement toast
     * is shown and no login happens, as phoneLoginChecksNumberCodeAndAgreement shows.
     */
    private static void login(LoginActivity activity, String phone, String code) {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_yzm)).setText(code);
        click(activity, R.id.tv_login_dl);
    }

    @Test
    public void meTabLogsInByPhoneAndOut() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.tv_main_me);
        // Before any login, the Me tab's name label shows the logged-out text.
        assertEquals("未登录", text(main.findViewById(R.id.tv_me_name)));
        click(main, R.id.tv_me_login);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof LoginDialog);
        // Each login button is clicked on whatever ShadowDialog.getLatestDialog returns, so the
        // test reopens the sheet with tv_me_login before trying the next button.
        sheet.findViewById(R.id.iv_login_qq).performClick();
        assertEquals("QQ登录失败", ShadowToast.getTextOfLatestToast());
        click(main, R.id.tv_me_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_wx).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        click(main, R.id.tv_me_login);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_sj).performClick();
        // Choosing phone login only records an Intent for LoginActivity; the next lines build that
        // activity from the same Intent.
        Intent phone = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), phone.getComponent().getClassName());

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, phone).setup().get();
        // Clicking the agreement text ticks it, so the login below gets past the agreement check.
        click(loginActivity, R.id.tv_login_xy);
        login(loginActivity, "13800138000", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(loginActivity.isFinishing());
        // Pausing and resuming MainActivity is what makes the Me tab re-read the stored user. The
        // phone is masked by keeping the first three and last four digits: 13800138000 becomes
        // 138****8000.
        controller.pause().resume();
        assertEquals("138****8000", text(main.findViewById(R.id.tv_me_name)));
        assertEquals("退出登录", text(main.findViewById(R.id.tv_me_login)));
        assertFalse(SPUtils.isVip());

        // While a user is logged in, the same button logs out and resets the label.
        click(main, R.id.tv_me_login);
        assertEquals("未登录", text(main.findViewById(R.id.tv_me_name)));
        assertFalse(SPUtils.isLogin());
    }

    @Test
    public void phoneLoginChecksNumberCodeAndAgreement() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.tv_login_send);
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("1380013800");
        // A ten-digit number is rejected; the eleven-digit one below is accepted and disables the
        // send button.
        click(activity, R.id.tv_login_send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13800138000");
        click(activity, R.id.tv_login_send);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isEnabled());
        // Advancing the main looper's clock by 60 seconds runs the resend countdown out, after
        // which the button reads its idle label and is enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取", text(send));
        assertTrue(send.isEnabled());

        // A five-digit code fails the code check; the six-digit one passes it and then stops at
        // the agreement check, because tv_login_xy was never clicked in this test.
        login(activity, "13800138000", "12345");
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        login(activity, "13800138000", "123456");
        assertEquals("请先阅读和同意协议", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin());

        TextView xy = activity.findViewById(R.id.tv_login_xy);
        // The agreement text carries two ClickableSpans in this order: the first opens
        // BasisInfo.XY and the second BasisInfo.ZC. Those starts are recorded on the application's
        // shadow, not on the activity's.
        ClickableSpan[] links = ((Spanned) xy.getText()).getSpans(0, xy.length(), ClickableSpan.class);
        links[0].onClick(xy);
        assertEquals(BasisInfo.XY, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        links[1].onClick(xy);
        assertEquals(BasisInfo.ZC, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void vipCentreListsPlansAndPaymentsEndUnpaid() {
        ActivityController<VipActivity> first = Robolectric.buildActivity(VipActivity.class).setup();
        VipActivity loggedOut = first.get();
        // Opening the VIP centre while logged out shows the login dialog straight away, and a
        // payment tap while still logged out shows a dialog again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(loggedOut, R.id.tv_vip_zfb);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_xy);
        login(login, "13800138000", "123456");
        assertEquals("到期时间:", text(loggedOut.findViewById(R.id.tv_vip_time))); // the login event refreshed it
        // The first VipActivity is destroyed so that the next one is built fresh with the stored
        // login.
        first.pause().stop().destroy();

        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The plan list is filled only after the looper runs.
        ShadowLooper.idleMainLooper();
        GridView plans = vip.findViewById(R.id.gv_vip);
        assertEquals(3, plans.getCount());
        // Passing a null convertView makes the adapter build a fresh row every time, so the
        // selected state read below comes from a newly bound row. This shows the adapter remembers
        // the chosen position rather than the clicked view's state.
        TextView price = plans.getAdapter().getView(1, null, plans).findViewById(R.id.tv_vip_item_zfb);
        assertEquals("¥45", text(price));
        plans.performItemClick(plans.getAdapter().getView(1, null, plans), 1, 1);
        assertTrue(plans.getAdapter().getView(1, null, plans).findViewById(R.id.ll_vip_item).isSelected());

        click(vip, R.id.tv_vip_zfb);
        // The Alipay attempt ends later, so the test waits for its failure toast before counting
        // toasts.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        int toasts = ShadowToast.shownToastCount();
        click(vip, R.id.tv_vip_wx);
        // WeChat payment shows two toasts, and neither payment path makes the user a VIP.
        assertEquals(toasts + 2, ShadowToast.shownToastCount()); // 请先安装微信, then 支付失败
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isVip());
    }

    @Test
    public void adSwitchTogglesOnlyForAVip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_main_me);
        // For a user who is not a VIP, the ad switch opens VipActivity and leaves ads on.
        click(main, R.id.iv_me_vip_kg);
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPUtils.getAd());

        User user = new User(); // a test's own VIP: the sign-in stand-in never makes one
        user.name = "vip";
        // An expiry one day ahead, 86,400,000 ms being 24 hours, together with the token set
        // below, makes SPUtils treat this user as a logged-in VIP.
        user.time = System.currentTimeMillis() + 86_400_000L;
        SPUtils.setToken("t");
        SPUtils.setUser(user);
        // For that VIP, the switch turns ads off and clears its own selected state.
        click(main, R.id.iv_me_vip_kg);
        assertFalse(SPUtils.getAd());
        assertFalse(main.findViewById(R.id.iv_me_vip_kg).isSelected());
    }
}
