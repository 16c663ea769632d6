/*
 * Sign-in sheet anchored to the bottom of the screen, offering three login routes plus cancel.
 * login(context) is the entry point that builds and shows it. Each route starts its flow and then
 * dismisses the sheet: QQ login needs the context to be an Activity, WeChat login goes through
 * WeChatPay, and phone login opens LoginActivity.
 */
package com.yc.coloring.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.yc.coloring.R;
import com.yc.coloring.pay.WeChatPay;
import com.yc.coloring.ui.LoginActivity;

public class LoginDialog extends BaseDialog implements View.OnClickListener {
  public LoginDialog(Context context) {
    super(context);
  }

  @Override
  protected void initView() {
    setContentView(R.layout.dialog_login);
    setWidth();
    setGravity(Gravity.BOTTOM);
    findViewById(R.id.iv_login_qq).setOnClickListener(this);
    findViewById(R.id.iv_login_wx).setOnClickListener(this);
    findViewById(R.id.iv_login_sj).setOnClickListener(this);
    findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
  }

  public static void login(Context context) {
    LoginDialog loginDialog = new LoginDialog(context);
    loginDialog.myShow();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_dialog_cancel:
        myDismiss();
        break;
      case R.id.iv_login_qq:
        // The cast throws ClassCastException if the dialog was built with a context that is not an
        // Activity.
        QqUtils.getInstance().login((Activity) context);
        myDismiss();
        break;
      case R.id.iv_login_wx:
        WeChatPay.weChatLogin(context);
        myDismiss();
        break;
      case R.id.iv_login_sj:
        context.startActivity(new Intent(context, LoginActivity.class));
        myDismiss();
        break;
    }
  }
}
