// Stand-in for the maker's base library (com.yc.basis), not served: a TextView's left drawable.
package com.yc.basis.utils;

import android.widget.TextView;

public class DrawableUtil {
    public static void drawableLeft(TextView tv, int drawableId) {
        tv.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }
}
