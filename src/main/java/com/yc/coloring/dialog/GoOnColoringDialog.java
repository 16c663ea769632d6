/*
 * Shows a preview of a coloured picture and offers four actions on it. setPath must be called to
 * supply the paths and the type; it stores them, shows the dialog and loads the preview.
 * Continuing opens one of two colouring screens with the svg path. Deleting dismisses the dialog
 * and notifies the listener with an empty string. Saving copies the preview file to the album once
 * the storage permission check passes, and sharing hands the preview file to the system share
 * flow.
 */
package com.yc.coloring.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.BaseClickListener;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.Toaster;
import com.yc.coloring.R;
import com.yc.coloring.ui.ColorPaintActivity;
import com.yc.coloring.ui.NumberColoringActivity;

public class GoOnColoringDialog extends BaseDialog implements BaseClickListener {

  private String bdPath;
  private ImageView iv;
  private int type;
  private TextView sc, xz, zf;
  private String svgPath;

  public GoOnColoringDialog(Context context) {
    super(context);
  }

  @Override
  protected void initView() {
    setContentView(R.layout.dialog_go_on_coloring);
    iv = findViewById(R.id.iv_coloring_dialog);
    ok = findViewById(R.id.tv_dialog_ok);
    sc = findViewById(R.id.tv_dialog_sc);
    xz = findViewById(R.id.tv_dialog_xz);
    zf = findViewById(R.id.tv_dialog_zf);
    sc.setOnClickListener(this);
    xz.setOnClickListener(this);
    zf.setOnClickListener(this);
    findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
  }

  /**
   * Fields are assigned before showing, so the click handlers read this call's values. path is the
   * preview image that is both saved and shared, and svgPath goes to the colouring screen.
   */
  public void setPath(String svgPath, String path, int type) {
    bdPath = path;
    this.type = type;
    this.svgPath = svgPath;
    myShow();
    GlideUtil.loadImage(path, iv);
  }


  @Override
  public void baseClick(View v) {
    switch (v.getId()) {
      case R.id.tv_dialog_ok:
        Intent intent;
        // Type 1 opens ColorPaintActivity, and any other value, including the default 0, opens
        // NumberColoringActivity.
        if (type == 1) {
          intent = new Intent(context, ColorPaintActivity.class);
        } else {
          intent = new Intent(context, NumberColoringActivity.class);
        }
        intent.putExtra("path", svgPath);
        context.startActivity(intent);
        myDismiss();
        break;
      case R.id.tv_dialog_sc:
        myDismiss();
        if (baseDialogListener != null) {
          baseDialogListener.ok("");
        }
        break;
      case R.id.tv_dialog_xz:
        // The cast requires the dialog's context to be an Activity. When isPermission returns
        // false, nothing is saved here, and 11010 is passed as the request code.
        if (PermissionUtils.isPermission((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11010)) {
          File10Util.savePhotoAlbum(bdPath);
          Toaster.toast("保存成功");
        }
        break;
      case R.id.tv_dialog_zf:
        SystemShareUtils.shareFile(bdPath);
        break;
    }
  }
}
