/*
 * One settings entry: a title and an int image id, both fixed at construction.
 */
package com.garrivo.gudianshi.model;

/**
 * 设置项
 */
public class SetData {
    private String title;
    private int imageId;

    public SetData(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }
}
