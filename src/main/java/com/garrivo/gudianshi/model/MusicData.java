/*
 * A sound-effect entry holding a title, a path, a selection flag and a member-only flag; only the
 * selection can change after construction.
 */
package com.garrivo.gudianshi.model;

/**
 * 音效
 */
public class MusicData {
    private String title;
    private String path;
    private boolean check;
    private boolean vip;// 会员音效

    public MusicData(String title, String path, boolean check, boolean vip) {
        this.title = title;
        this.path = path;
        this.check = check;
        this.vip = vip;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isVip() {
        return vip;
    }
}
