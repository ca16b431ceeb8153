/*
 * One VIP product that can be bought, with an id, a name and two prices; every field is read-only
 * except check, the only mutable one, which callers set to mark the chosen product.
 */
package com.calbevik.common.model.vip;

public class VipData {
    private long id;
    private String productName;
    private double productPrice;
    private double productVrPrice;
    private boolean check;// 本地选中状态

    public long getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public double getProductVrPrice() {
        return productVrPrice;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
