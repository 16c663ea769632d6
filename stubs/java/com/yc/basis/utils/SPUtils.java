// Stand-in for the maker's base library (com.yc.basis), not served: settings and the signed-in user, kept in SharedPreferences.
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.base.BasisApplication;
import com.yc.basis.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

public class SPUtils {
    private static SharedPreferences sp() {
        return BasisApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static boolean getAd() {
        return sp().getBoolean("ad", true);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    /** VIP while the user's VIP time (ms) lies ahead. */
    public static boolean isVip() {
        return isLogin() && getUser().time > System.currentTimeMillis();
    }

    public static User getUser() {
        User user = new User();
        try {
            JSONObject json = new JSONObject(sp().getString("user", "{}"));
            user.name = json.optString("name");
            user.photo = json.optString("photo");
            user.time = json.optLong("time");
            user.timeText = json.optString("timeText");
            user.vipId = json.optString("vipId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /** null signs the user out. */
    public static void setUser(User user) {
        if (user == null) {
            sp().edit().remove("user").remove("token").apply();
            return;
        }
        try {
            JSONObject json = new JSONObject().put("name", user.name).put("photo", user.photo)
                    .put("time", user.time).put("timeText", user.timeText).put("vipId", user.vipId);
            sp().edit().putString("user", json.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
