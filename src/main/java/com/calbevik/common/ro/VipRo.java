/*
 * Write-only request body that holds just the app's package name.
 */
package com.calbevik.common.ro;

public class VipRo {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
