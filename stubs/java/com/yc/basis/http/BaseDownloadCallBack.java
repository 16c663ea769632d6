// Stand-in for the maker's base library (com.yc.basis), not served: the outcome of a save or
// download.
package com.yc.basis.http;

public interface BaseDownloadCallBack {
    void success(String path);

    void progress(int precent);

    void failed();
}
