/*
 * One ad slot entry from config, found by name in CApplication.
 */
package com.calbevik.common.ad.model;

/**
 * 广告位配置
 */
public class AdData {
    private String name;
    private int isOpen;// 1 开启
    /**
     * CApplication.getPlacementId returns this string, or "" when it is null.
     */
    private String placementId;// "id1,id2|level1,level2"

    public String getName() {
        return name;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getPlacementId() {
        return placementId;
    }
}
