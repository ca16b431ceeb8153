/*
 * Shows a non-cancellable ad dialog with a title, an image loaded from imageUrl and an animated
 * hand. Tapping the image or either download button passes the same download URL to
 * AppInsterAdListener.download and leaves the dialog open. Only the close icon dismisses the
 * dialog, and then it calls close on the listener.
 */
package com.selberex.xiaoyinf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevik.common.util.ImageLoaderManager;
import com.garrivo.gudianshi.R;
import com.selberex.xiaoyinf.myinterface.AppInsterAdListener;
import com.selberex.xiaoyinf.util.AnimationUtil;

public class InsterAd2Dialog extends Dialog {


    public InsterAd2Dialog(Context context, final String downlaodUrl, String imageUrl, String title, AppInsterAdListener appInsterAdListener) {
        super(context, R.style.mydialog);

        setContentView(com.selberex.xiaoyinf.R.layout.dialog_inster_ad_2_layout);
        ImageView imageView = findViewById(com.selberex.xiaoyinf.R.id.img_bg);

        TextView textView = findViewById(com.selberex.xiaoyinf.R.id.tv_title);
        textView.setText(title);

        ImageLoaderManager.loadImage(context, imageUrl, imageView);


        ImageView imgHand = findViewById(com.selberex.xiaoyinf.R.id.img_hand);
        AnimationUtil.startScaleAnimation(imgHand);


        findViewById(com.selberex.xiaoyinf.R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs before close, so the listener acts once the dialog is already gone.
                dismiss();
                appInsterAdListener.close();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // None of the three download handlers dismisses the dialog, so each repeat tap
                // calls download again with the same URL.
                appInsterAdListener.download(downlaodUrl);
            }
        });

        findViewById(com.selberex.xiaoyinf.R.id.btn_download1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appInsterAdListener.download(downlaodUrl);
            }
        });

        findViewById(com.selberex.xiaoyinf.R.id.btn_download2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appInsterAdListener.download(downlaodUrl);
            }
        });

        // Back and outside taps are ignored, so the close icon is the dialog's only built-in way
        // to close.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }
}
