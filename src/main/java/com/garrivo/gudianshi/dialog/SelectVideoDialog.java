/*
 * Bottom sheet offering three sources; each closes the sheet and reports a type code to
 * SelectVideoListener: 1 for the photo row, 2 for the video row and 3 for the net row. The
 * listener sees only the number, so these codes must match what its implementation expects.
 */
package com.garrivo.gudianshi.dialog;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.myinterface.SelectVideoListener;

public class SelectVideoDialog extends BottomSheetDialog {
    public SelectVideoDialog(Context context, SelectVideoListener selectVideoListener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_select_video_layout);
        findViewById(R.id.ll_select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three handlers dismiss before the callback, so the sheet is already closing
                // when the listener runs.
                dismiss();
                selectVideoListener.selectTypeListener(1);
            }
        });
        findViewById(R.id.ll_select_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                selectVideoListener.selectTypeListener(2);
            }
        });
        findViewById(R.id.ll_select_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                selectVideoListener.selectTypeListener(3);
            }
        });
    }
}
