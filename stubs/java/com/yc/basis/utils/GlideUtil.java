// Stand-in for the maker's base library (com.yc.basis), not served: image loading over the served Glide.
package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {
    public static void filletPhoto(String url, ImageView iv, int dp) {
        Glide.with(iv).load(url).transform(new CenterCrop(), new RoundedCorners(DeviceUtils.dip2px(dp))).into(iv);
    }

    public static void loadImage(String url, ImageView iv) {
        Glide.with(iv).load(url).into(iv);
    }

    public static void userPhoto(String url, ImageView iv) {
        Glide.with(iv).load(url).apply(RequestOptions.circleCropTransform()).into(iv);
    }
}
