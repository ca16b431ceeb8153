/*
 * Read-only image item: a name, a picture link and an H5 link, with getters only.
 */
package com.selberex.xiaoyinf.model;

public class ImageData {
    private String name;
    private String pictureUrl;
    private String h5Url;

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getH5Url() {
        return h5Url;
    }
}
