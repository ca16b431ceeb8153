/*
 * A two-button dialog that shows a title and text. Each button dismisses the dialog, then calls
 * its callback.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.PublicTextDialogInterface;

public class PublicTextDialog extends Dialog {

    public PublicTextDialog(Context context, String title, String content, PublicTextDialogInterface dialogInterface) {
        // Built and wired in full in the constructor, so callers only call show().
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_public_text_layout);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvContent = findViewById(R.id.tv_dialog_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so a callback can open another dialog without
                // this one in the way.
                dismiss();
                dialogInterface.cancleClick();
            }
        });
        findViewById(R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogInterface.enterClick();
            }
        });
        // Outside touches are ignored. Back still cancels, since the dialog stays cancelable, and
        // no callback runs then.
        setCanceledOnTouchOutside(false);
    }
}
