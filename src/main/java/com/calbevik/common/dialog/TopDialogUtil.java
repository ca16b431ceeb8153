/*
 * Shows a single notice bar at the top of the screen.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbevik.common.R;

/**
 * 顶部权限说明
 */
public class TopDialogUtil {
    /**
     * Lazily created, and not synchronized.
     */
    private static TopDialogUtil instance;
    /**
     * The dialog on screen, or null. At most one is kept.
     */
    private Dialog dialog;

    public static TopDialogUtil getInstance() {
        if (instance == null) {
            instance = new TopDialogUtil();
        }
        return instance;
    }

    public void showTopDialog(String msg, Context context) {
        // Closes any earlier notice first, so repeated calls never stack bars.
        dimissTopDialog();
        dialog = new Dialog(context, R.style.mydialog);
        dialog.setContentView(R.layout.top_notice_layout);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText(msg);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The notice shows without dimming the screen behind it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    public void dimissTopDialog() {
        if (dialog != null) {
            // Clearing the field makes repeated calls harmless.
            dialog.dismiss();
            dialog = null;
        }
    }
}
