/*
 * Read-only WeChat Pay parameters: app id, partner id, prepay id, nonce, package value, timestamp
 * and signature, read from JSON through Gson.
 */
package com.calbevik.common.model.wxpay;

import com.google.gson.annotations.SerializedName;

public class WXPayData {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * "package" is a Java keyword, so the JSON key "package" is mapped onto the field package1 for
     * Gson.
     */
    @SerializedName("package")
    private String package1;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackage1() {
        return package1;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
