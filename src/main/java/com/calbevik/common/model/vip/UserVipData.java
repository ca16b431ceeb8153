/*
 * The user's membership status.
 */
package com.calbevik.common.model.vip;

public class UserVipData {
    private int status;// 1 会员
    /**
     * An expiry time kept as a string.
     */
    private String endTime;

    public int getStatus() {
        return status;
    }

    public String getEndTime() {
        return endTime;
    }
}
