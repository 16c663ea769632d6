// Stand-in for the maker's base library (com.yc.basis), not served: posts over the served OkHttp
// and answers on the UI thread. The system property basis.server (say http://127.0.0.1:8077)
// points every request at another server, keeping the request's path.
package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkhttpManager {
    private static final OkhttpManager instance = new OkhttpManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OkhttpManager getInstance() {
        return instance;
    }

    public static String url(String url) {
        String server = System.getProperty("basis.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server.replaceAll("/+$", "") + HttpUrl.get(url).encodedPath();
    }

    public void post(String url, RequestBody body, BaseCallbackString callback) {
        Request request = new Request.Builder().url(url(url)).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.failure("-1", "网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                handler.post(() -> answer(response.code(), text, callback));
            }
        });
    }

    private static void answer(int status, String text, BaseCallbackString callback) {
        try {
            JSONObject json = new JSONObject(text);
            int code = json.optInt("code", status);
            if (status != 200 || code != 200) {
                callback.failure(String.valueOf(code), json.optString("msg", "请求失败"));
                return;
            }
            callback.success(text);
        } catch (JSONException e) {
            callback.failure(String.valueOf(status), "数据解析失败");
        }
    }

    /** The last part of a URL or path: "a/b/gufe1.svg" gives "gufe1.svg". */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
