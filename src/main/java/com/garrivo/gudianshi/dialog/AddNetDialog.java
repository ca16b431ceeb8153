/*
 * Bottom sheet that asks for a link and passes the entered text to AddNetListener when the add
 * button is tapped.
 */
package com.garrivo.gudianshi.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.myinterface.AddNetListener;

public class AddNetDialog extends BottomSheetDialog {

    public AddNetDialog(Context context, AddNetListener addNetListener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_add_net_layout);
        EditText edtNet = findViewById(R.id.edt_add_net);
        findViewById(R.id.tv_add_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the check, so an empty entry only shows a toast and the
                // dialog must be opened again; non-empty text is passed on as typed, without
                // trimming.
                dismiss();
                if(edtNet.getText().toString().isEmpty()){
                    ToastUtil.showShortToast("链接不能为空");
                    return;
                }
                addNetListener.addNetListener(edtNet.getText().toString());
            }
        });
    }
}
