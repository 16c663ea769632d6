/*
 * Wraps two POST requests to the colouring API and turns their JSON replies into entity lists.
 * Each method builds a form body, posts it through the shared OkhttpManager and parses the reply
 * in the callback. Parsed results go to listener.success, while a failure message is shown as a
 * toast and passed to listener.error. tuseClass yields categories, and tuseList takes a category
 * id of that kind and returns its pictures.
 */
package com.yc.coloring.http.response;

import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.yc.coloring.entity.ImageInfo;
import com.yc.coloring.entity.TypeEntity;
import com.yc.coloring.http.Url;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {

  public static void tuseClass(BaseHttpListener listener) {
    HttpBody httpBody = new HttpBody();
    OkhttpManager.getInstance().post(Url.tuseClass, httpBody.build(), new BaseCallbackString() {
      @Override
      public void success(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        List<TypeEntity> list = new ArrayList<>();
        // When DataUtils.isNull reports info as absent, the listener still receives success, with
        // an empty list.
        if (!DataUtils.isNull(jsonObject, "info")) {
          JSONArray infos = jsonObject.getJSONArray("info");
          for (int i = 0; i < infos.length(); i++) {
            JSONObject info = infos.getJSONObject(i);
            list.add(new TypeEntity(DataUtils.getString(info, "id"), DataUtils.getString(info, "name")));
          }
        }
        if (listener != null) {
          listener.success(list);
        }
      }

      @Override
      public void failure(String code, String msg) {
        Toaster.toast(msg);
        if (listener != null) {
          listener.error(msg);
        }
      }
    });
  }

  public static void tuseList(String id, BaseHttpListener listener) {
    HttpBody httpBody = new HttpBody();
    httpBody.add("class_id", id);
    // Only the first page, of up to 200 pictures, is requested, so anything beyond that is never
    // fetched.
    httpBody.add("page", 1);
    httpBody.add("limit", 200);
    OkhttpManager.getInstance().post(Url.tuseList, httpBody.build(), new BaseCallbackString() {
      @Override
      public void success(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        // Unlike tuseClass, this has no presence check, so a missing info object or data array
        // throws JSONException out of success.
        JSONArray infos = jsonObject.getJSONObject("info").getJSONArray("data");
        List<ImageInfo> list = new ArrayList<>();
        for (int i = 0; i < infos.length(); i++) {
          JSONObject info = infos.getJSONObject(i);
          // png becomes the display path and zip_file the svg path, while name stays null.
          list.add(new ImageInfo(DataUtils.getString(info, "png"), DataUtils.getString(info, "zip_file")));
        }
        if (listener != null) {
          listener.success(list);
        }
      }

      @Override
      public void failure(String code, String msg) {
        Toaster.toast(msg);
        listener.error(msg);
      }
    });
  }
}
