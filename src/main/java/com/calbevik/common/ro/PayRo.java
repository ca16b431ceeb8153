/*
 * Write-only payment request body naming the product to buy and the app package it is bought for.
 */
package com.calbevik.common.ro;

public class PayRo {
    private String productId;
    private String packageName;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
