// Stand-in for the maker's base library (com.yc.basis), not served: the Application the app
// extends, so that the library's static helpers reach a Context.
package com.yc.basis.base;

import android.app.Application;
import android.content.Context;

public class BasisApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
