/*
 * Body of the paid-amount report. UploadAdPriceUtil fills it in and Gson serializes it to JSON.
 */
package com.calbevik.common.ad.ro;

/**
 * 激活/上报信息
 */
public class UpoloadPrice {
    /**
     * Field names become the JSON keys, so renaming a field changes the request.
     */
    private String oaid;
    private String channel;
    /**
     * Not set by uploadPrice, and Gson leaves null fields out by default.
     */
    private String iphoneName;
    private String iphoneNumber;
    /**
     * An int, so it is sent as 0 when never set.
     */
    private int version;
    private String packageName;
    private String appName;
    /**
     * The amount passed to uploadPrice, sent as it is.
     */
    private double price;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIphoneName(String iphoneName) {
        this.iphoneName = iphoneName;
    }

    public void setIphoneNumber(String iphoneNumber) {
        this.iphoneNumber = iphoneNumber;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
