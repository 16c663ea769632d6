// Stand-in for the maker's base library (com.yc.basis), not served: a server answer as text.
package com.yc.basis.http;

import org.json.JSONException;

public abstract class BaseCallbackString {
    public abstract void success(String response) throws JSONException;

    public abstract void failure(String code, String msg);
}
