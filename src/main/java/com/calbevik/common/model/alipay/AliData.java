/*
 * Holds the Alipay order string that comes back from the server, readable only through getBody.
 */
package com.calbevik.common.model.alipay;

public class AliData {
    private String body;// 支付宝订单信息

    public String getBody() {
        return body;
    }
}
