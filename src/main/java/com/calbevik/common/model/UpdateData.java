/*
 * Update check result read by UpdateDialog.
 */
package com.calbevik.common.model;

public class UpdateData {
    /**
     * Boxed, so it may be null. UpdateDialog unboxes it.
     */
    private Integer isForce;// 0 正常更新 1 强制更新 2 已是最新
    private String url;
    private String versionName;
    private String content;

    public Integer getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }
}
