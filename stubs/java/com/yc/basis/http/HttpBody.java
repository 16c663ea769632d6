// Stand-in for the maker's base library (com.yc.basis), not served: a form body for OkhttpManager.
package com.yc.basis.http;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class HttpBody {
    private final FormBody.Builder builder = new FormBody.Builder();

    public HttpBody add(String key, Object value) {
        builder.add(key, String.valueOf(value));
        return this;
    }

    public RequestBody build() {
        return builder.build();
    }
}
