/*
 * Write-only request body for WeChat login: the authorization code, app identity fields (channel,
 * mjName, appId, packageName, oaid) and an optional existing user id.
 */
package com.calbevik.common.ro;

/**
 * 微信登录请求
 */
public class WXLoginRo {
    /**
     * Boxed so it stays null when unset, where a primitive long would default to 0.
     */
    private Long userId;
    private String channel;
    private String mjName;
    private String code;
    private String appId;
    private String packageName;
    private String oaid;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
