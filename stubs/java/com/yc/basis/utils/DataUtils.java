// Stand-in for the maker's base library (com.yc.basis), not served: text, number and JSON helpers.
package com.yc.basis.utils;

import android.graphics.Paint;
import android.widget.TextView;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {
    public static int StrToInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNull(JSONObject json, String key) {
        return json == null || json.isNull(key);
    }

    public static String getString(JSONObject json, String key) {
        return isNull(json, key) ? "" : json.optString(key);
    }

    public static String getYuan() {
        return "¥";
    }

    /** Makes the text look heavier by stroking it with width stroke (0 for plain). */
    public static void textMedium(TextView tv, float stroke) {
        tv.getPaint().setStyle(stroke > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        tv.getPaint().setStrokeWidth(stroke);
        tv.invalidate();
    }

    public static String timeToData(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
