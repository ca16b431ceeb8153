/*
 * A play-list entry persisted by LitePal through its LitePalSupport base and Serializable so it
 * can be passed whole; isPlay returns the int play state rather than a boolean.
 */
package com.garrivo.gudianshi.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * 播放列表（本地数据库保存）
 */
public class PlayListData extends LitePalSupport implements Serializable {
    private int play;// 1 播放中 2 未播放 3 音效
    private int type;// 1 图片 2 视频 3 网络视频
    private String name;
    private String path;

    /**
     * Returns the coded state itself, so callers compare it with 1, 2 or 3.
     */
    public int isPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
