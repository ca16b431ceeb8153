/*
 * Write-only request body for visitor or QQ login: app identity fields (channel, appId, mjName,
 * packageName, oaid), an optional existing user id, and the QQ profile values of avatar, openId,
 * city, province, nickname and sex.
 */
package com.calbevik.common.ro;

/**
 * 游客/QQ登录请求
 */
public class QQLoginRo {
    private String channel;
    private String appId;
    private String mjName;
    private String packageName;
    private String oaid;
    /**
     * Boxed Long, so it stays null when no existing user id is set, unlike the primitive sex
     * below.
     */
    private Long userId;
    private String avator;
    private String openId;
    private String city;
    private String province;
    private String nickName;
    /**
     * Primitive int, so it defaults to 0 when never set, whereas the boxed userId defaults to
     * null.
     */
    private int sex;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
