/*
 * Holds one set of values as a plain mutable bean. Each field is private and is read or written
 * only through its matching getter and setter, with no checks or conversion. Unset fields keep
 * Java's defaults: null for the strings, false for the boolean and 0 for the ints. The methods
 * never call each other and share no state, so they may be called in any order.
 */
package com.calbevik.common.ad.model.newdata;

public class NewAdData {
    private String banner;
    /**
     * The field is named isOpen, but its accessors are isOpen() and setOpen(boolean), which is the
     * bean naming for a boolean property called open.
     */
    private boolean isOpen;
    /**
     * This is an int, unlike most of the string values around it, so it reads as 0 rather than
     * null when it was never set.
     */
    private int hbgg;
    private String tkAppId;
    private String cjId;
    private String jlsp2;
    private String ymkey;
    private String cp2;
    /**
     * Kept as a String rather than a number, so turning it into a count is left to whoever reads
     * it.
     */
    private String incentivesTimes;
    private String lqdkp1;
    private String lqdkp2;
    private String rqdkp1;
    private String rqdkp2;
    private String jlsp;
    private String ys;
    /**
     * This is 0 until setStatus is called, and the class gives no meaning to any value.
     */
    private int status;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIncentivesTimes() {
        return incentivesTimes;
    }

    public void setIncentivesTimes(String incentivesTimes) {
        this.incentivesTimes = incentivesTimes;
    }

    public String getJlsp2() {
        return jlsp2;
    }

    public void setJlsp2(String jlsp2) {
        this.jlsp2 = jlsp2;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getHbgg() {
        return hbgg;
    }

    public void setHbgg(int hbgg) {
        this.hbgg = hbgg;
    }

    public String getTkAppId() {
        return tkAppId;
    }

    public void setTkAppId(String tkAppId) {
        this.tkAppId = tkAppId;
    }

    public String getYmkey() {
        return ymkey;
    }

    public void setYmkey(String ymkey) {
        this.ymkey = ymkey;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getLqdkp1() {
        return lqdkp1;
    }

    public void setLqdkp1(String lqdkp1) {
        this.lqdkp1 = lqdkp1;
    }

    public String getLqdkp2() {
        return lqdkp2;
    }

    public void setLqdkp2(String lqdkp2) {
        this.lqdkp2 = lqdkp2;
    }

    public String getRqdkp1() {
        return rqdkp1;
    }

    public void setRqdkp1(String rqdkp1) {
        this.rqdkp1 = rqdkp1;
    }

    public String getRqdkp2() {
        return rqdkp2;
    }

    public void setRqdkp2(String rqdkp2) {
        this.rqdkp2 = rqdkp2;
    }

    public String getJlsp() {
        return jlsp;
    }

    public void setJlsp(String jlsp) {
        this.jlsp = jlsp;
    }

    public String getYs() {
        return ys;
    }

    public void setYs(String ys) {
        this.ys = ys;
    }

    public String getCp2() {
        return cp2;
    }

    public void setCp2(String cp2) {
        this.cp2 = cp2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
