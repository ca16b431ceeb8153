/*
 * One member-privilege item, made of an image resource id and a label.
 */
package com.calbevik.common.model;

/**
 * 会员特权
 */
public class VipTqData {
    private int imageId;
    private String name;

    public VipTqData(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }
}
