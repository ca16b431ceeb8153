/*
 * A fixed image id and position paired with a selection flag, which is the only field that can
 * change after construction.
 */
package com.garrivo.gudianshi.model;

/**
 * 遥控器/场景皮肤
 */
public class SkinRemoteControlData {
    private int imageId;
    private boolean check;
    private int position;// 0 免费

    public SkinRemoteControlData(int imageId, boolean check, int position) {
        this.imageId = imageId;
        this.check = check;
        this.position = position;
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

    public int getPosition() {
        return position;
    }
}
