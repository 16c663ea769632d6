/*
 * Saves a bitmap as a PNG into one of two File10Util folders and adds it to the photo album. The
 * file is named after the name OkhttpManager extracts from the URL, with the extension removed. On
 * success it posts CloseEvent.add_photo on EventBus before calling back.success with the path; on
 * failure it shows a toast and calls back.failed. The two public methods differ only in folder.
 */
package com.yc.coloring.utils;

import android.graphics.Bitmap;

import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.Toaster;
import com.yc.coloring.event.CloseEvent;

import org.greenrobot.eventbus.EventBus;

public class SaveUtils {

    public static void saveBitmapZy(Bitmap bitmap, String uri, BaseDownloadCallBack back) {
        String url = File10Util.saveBitmap("image_zy", getName(uri) + ".png", bitmap);
        File10Util.savePhotoAlbum(url);
        // An empty path from saveBitmap is what marks the save as failed.
        if (!DataUtils.isEmpty(url)) {
            EventBus.getDefault().post(new CloseEvent(CloseEvent.add_photo));
            back.success(url);
        } else {
            Toaster.toast("保存图片失败");
            back.failed();
        }
    }

    public static void saveBitmapSz(Bitmap bitmap, String uri, BaseDownloadCallBack back) {
        String url = File10Util.saveBitmap("image_sz", getName(uri) + ".png", bitmap);
        File10Util.savePhotoAlbum(url);
        if (!DataUtils.isEmpty(url)) {
            EventBus.getDefault().post(new CloseEvent(CloseEvent.add_photo));
            back.success(url);
        } else {
            Toaster.toast("保存图片失败");
            back.failed();
        }
    }

    private static String getName(String url) {
        String name = OkhttpManager.getNameFromUrl(url);
        // Cuts at the first dot, so "pic.v2.png" becomes "pic"; a name without a dot is kept
        // whole.
        if (name.indexOf(".") != -1) {
            name = name.substring(0, name.indexOf("."));
        }
        return name;
    }

}
