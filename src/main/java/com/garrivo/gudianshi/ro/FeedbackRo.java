/*
 * Write-only feedback request body carrying the message, a title, a contact phone and the app
 * identity fields appName, channel and packageName.
 */
package com.garrivo.gudianshi.ro;

public class FeedbackRo {
    private String appName;
    private String channel;
    private String feedback;
    private String phone;
    private String title;
    private String packageName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
