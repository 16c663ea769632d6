// Stand-in for the maker's base library (com.yc.basis), not served: an answer for the app.
package com.yc.basis.http;

public interface BaseHttpListener {
    void success(Object o);

    void error(String msg);
}
