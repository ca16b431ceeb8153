/*
 * A titled scene group with a position and its list of SkinRemoteControlData items; getDataList
 * returns the same list that was passed in, so changes through either reference are shared.
 */
package com.garrivo.gudianshi.model;

import java.util.List;

/**
 * 场景分组
 */
public class SceneData {
    private String title;
    private int position;
    private List<SkinRemoteControlData> dataList;

    public SceneData(String title, int position, List<SkinRemoteControlData> dataList) {
        this.title = title;
        this.position = position;
        this.dataList = dataList;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public List<SkinRemoteControlData> getDataList() {
        return dataList;
    }
}
