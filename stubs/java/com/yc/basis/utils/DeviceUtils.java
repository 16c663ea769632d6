// Stand-in for the maker's base library (com.yc.basis), not served: screen units.
package com.yc.basis.utils;

import android.content.res.Resources;

public class DeviceUtils {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
