/*
 * An ornament entry: an int image id plus a selection flag, which is the only field that can
 * change after construction.
 */
package com.garrivo.gudianshi.model;

/**
 * 摆件
 */
public class OrnamentsData {
    private int imageId;
    private boolean check;

    public OrnamentsData(int imageId, boolean check) {
        this.imageId = imageId;
        this.check = check;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
