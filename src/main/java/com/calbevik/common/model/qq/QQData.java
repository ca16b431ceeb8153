/*
 * Read-only holder of a QQ user's nickname, avatar URL, city, province and numeric gender type;
 * with no setters or constructor, these fields can only be filled by reflection.
 */
package com.calbevik.common.model.qq;

/**
 * QQ 用户信息
 */
public class QQData {
    private String nickname;
    private String figureurl;
    private String city;
    private String province;
    private int gender_type;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public int getGender_type() {
        return gender_type;
    }
}
