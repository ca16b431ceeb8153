/*
 * Shows a two-button prompt that cannot be dismissed by back press or by touching outside. Each
 * button closes the dialog first and then calls either UpdateListener.dismiss (cancel) or update.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.UpdateListener;

public class OpenVipDialog extends Dialog {

    public OpenVipDialog(Context context, UpdateListener updateListener) {
        super(context, R.style.mydialog);
        this.setContentView(R.layout.dialog_open_vip_layout);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnUpdate = findViewById(R.id.btn_update);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                updateListener.dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                updateListener.update();
            }
        });

        // With both cancel routes off, the dialog closes only through its buttons or a direct
        // dismiss call.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * Only delegates to the base dismiss and does not call updateListener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
