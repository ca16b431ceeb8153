/*
 * Exposes the device brand and model strings from android.os.Build.
 */
package com.calbevik.common.util;

import android.os.Build;

public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
