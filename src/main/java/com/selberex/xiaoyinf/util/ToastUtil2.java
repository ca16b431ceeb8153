/*
 * Shows the message in an alert dialog whose one button has no listener, so tapping it only closes
 * the dialog.
 */
package com.selberex.xiaoyinf.util;

import android.app.AlertDialog;
import android.content.Context;

public class ToastUtil2 {

    public static void showDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
