/*
 * Promote settings: switches, an image, a link and a list of actions.
 */
package com.calbevik.common.model.promote;

import java.util.List;

public class PromoteWebData {
    private List<String> promoteActionList;
    private int entranceSwitch;// 1 显示推广入口
    private String photo;
    /**
     * Only the value 1 opens the promote page.
     */
    private int mediaSwitch;// 1 打开推广页
    private String putLink;

    public List<String> getPromoteActionList() {
        return promoteActionList;
    }

    public int getEntranceSwitch() {
        return entranceSwitch;
    }

    public String getPhoto() {
        return photo;
    }

    public int getMediaSwitch() {
        return mediaSwitch;
    }

    public String getPutLink() {
        return putLink;
    }
}
