/*
 * Full-screen untitled dialog with the welcome layout; back and outside touches cannot dismiss it,
 * so only code can.
 */
package com.calbevik.common.view;

import android.app.Activity;
import android.app.Dialog;

import com.calbevik.common.R;

/**
 * 热启动开屏广告加载时的全屏遮罩
 */
public class WelcomeDialog extends Dialog {

    public WelcomeDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_welcome_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
