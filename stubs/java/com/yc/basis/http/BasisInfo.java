// Stand-in for the maker's base library (com.yc.basis), not served: opens the user agreement
// and the privacy policy.
package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.base.BasisApplication;

public class BasisInfo {
    public static final String XY = "https://api.coloring.example/agreement/user.html";
    public static final String ZC = "https://api.coloring.example/agreement/privacy.html";

    public static void startXY() {
        open(XY);
    }

    public static void startZC() {
        open(ZC);
    }

    private static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(OkhttpManager.url(url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BasisApplication.context.startActivity(intent);
    }
}
