/*
 * Shows a saved picture from the "photo" extra and offers two actions: send it through the system
 * share, or copy it to the photo album once storage permission is held. The album copy runs from
 * the click when the permission check passes, otherwise from the permission result under request
 * code 11010.
 */
package com.yc.coloring.ui;

import android.view.View;
import android.widget.ImageView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.Toaster;
import com.yc.coloring.R;

/**
 * 功能描述：分享
 */
public class ShareActivity extends BasisBaseActivity {
    private ImageView icon;
    /**
     * File path from the "photo" extra set by the coloring screen that saved it.
     */
    private String path;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share);
        icon = findViewById(R.id.iv_share_icon);
        path = getIntent().getStringExtra("photo");
        // An empty path only skips the preview; both buttons still act on the same path.
        if(!DataUtils.isEmpty(path)){
            GlideUtil.loadImage(path,icon);
        }
    }

    @Override
    protected void initData() {
        setTitleText("已保存");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Same steps as the album button, reached only when request code 11010 comes back granted.
        if (requestCode == 11010 && PermissionUtils.verificationPermission(this, permissions, grantResults)) {
            showLoadLayout();
            File10Util.savePhotoAlbum(path);
            Toaster.toast("保存成功");
            removeLoadLayout();
        } else {
            Toaster.toast("请去权限管理开通权限，才能更好的使用此功能");
        }
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()){
            case R.id.fl_share_save_fx:
                SystemShareUtils.shareFile(path);
                break;
            case R.id.tv_share_save_xc:
                // Uses the same permission pair and code 11010 as onRequestPermissionsResult, so a
                // later grant completes the save there.
                if (PermissionUtils.isPermission(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 11010)) {
                    showLoadLayout();
                    File10Util.savePhotoAlbum(path);
                    Toaster.toast("保存成功");
                    removeLoadLayout();
                }
                break;
        }
    }
}
