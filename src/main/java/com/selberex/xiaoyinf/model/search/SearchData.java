/*
 * Read-only search item: an int id and a browser link, getters only.
 */
package com.selberex.xiaoyinf.model.search;

public class SearchData {
    private int id;
    private String browserLinkUrl;

    public int getId() {
        return id;
    }

    public String getBrowserLinkUrl() {
        return browserLinkUrl;
    }
}
