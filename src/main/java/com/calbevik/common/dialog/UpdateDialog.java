/*
 * Asks the user to update. A forced update can only be accepted or answered by leaving.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.model.UpdateData;
import com.calbevik.common.myinterface.UpdateListener;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, UpdateData updateData, UpdateListener updateListener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_update_layout);
        // The value is unboxed, so isForce must not be null. Only 1 counts as forced, so 0 and 2
        // both act as normal.
        boolean isForce = updateData.getIsForce() == 1;//1 强制更新
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText("发现新版本 V" + updateData.getVersionName() + "\n" + updateData.getContent());
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining a forced update calls exit. Otherwise it calls dismiss.
                if (isForce) {
                    updateListener.exit();
                } else {
                    updateListener.dismiss();
                }
            }
        });
        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced update keeps the dialog open while updating, so the user cannot get
                // back into the app.
                if (!isForce) {
                    dismiss();
                }
                updateListener.update();
            }
        });
        setCanceledOnTouchOutside(false);
        // Blocks back and outside touches, so the buttons are the only way out.
        setCancelable(false);
    }
}
