/*
 * The logged-in user's profile fields.
 */
package com.calbevik.common.model;

public class User {
    private String nickName;
    private String avator;
    private String userNumber;
    private String loginChannel;// YK 游客 QQ WX
    /**
     * A long, so it reads as 0 when absent.
     */
    private long userId;

    public String getNickName() {
        return nickName;
    }

    public String getAvator() {
        return avator;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public long getUserId() {
        return userId;
    }
}
