/*
 * Callbacks for an ad: download with a link, or close.
 */
package com.selberex.xiaoyinf.myinterface;

public interface AppInsterAdListener {
    void download(String url);

    void close();
}
