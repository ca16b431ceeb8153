/*
 * Read-only ad item holding a download link and a page link.
 */
package com.selberex.xiaoyinf.model.myad;

public class MyAdData {
    private String downloadUrl;
    private String url;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUrl() {
        return url;
    }
}
