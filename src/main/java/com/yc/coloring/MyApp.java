/*
 * After the base setup, exposes this application as a static Context for code that has none.
 */
package com.yc.coloring;

import android.content.Context;

import com.yc.basis.base.BasisApplication;

public class MyApp extends BasisApplication {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
