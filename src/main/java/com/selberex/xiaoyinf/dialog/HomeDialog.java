/*
 * Builds a non-cancellable dialog from dialog_home_layout with two buttons, an animated hand image
 * and a random number shown in tv_persion. btn_18 and btn_next share the is18 flag and switch the
 * buttons to the same highlighted styling. Only btn_next also reports the fixed string "1" through
 * the ImageBannerListener2 passed in.
 */
package com.selberex.xiaoyinf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivo.gudianshi.R;
import com.selberex.xiaoyinf.adapter.ImageAdapter2;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener2;
import com.selberex.xiaoyinf.util.AnimationUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeDialog extends Dialog {


    private Context mContext;
    private Button btn18;
    private Button btnNext;
    private Banner mBanner;
    private boolean is18 = false;
    private ImageBannerListener2 imageBannerListener2;


    public HomeDialog(Context context, ImageBannerListener2 listener2) {
        // The style comes from the imported com.garrivo.gudianshi.R, while the layout, ids and
        // drawables below are named through com.selberex.xiaoyinf.R in full, so resources come
        // from two separate R classes.
        super(context, R.style.mydialog);
        this.imageBannerListener2 = listener2;
        this.mContext = context;
        setContentView(com.selberex.xiaoyinf.R.layout.dialog_home_layout);

        // These lookups rely on setContentView having run just above; without it no view can be
        // found.
        btn18 = findViewById(com.selberex.xiaoyinf.R.id.btn_18);
        btnNext = findViewById(com.selberex.xiaoyinf.R.id.btn_next);
        mBanner = findViewById(com.selberex.xiaoyinf.R.id.banner);


        ImageView imgHand = findViewById(com.selberex.xiaoyinf.R.id.img_hand);
        AnimationUtil.startScaleAnimation(imgHand);


        TextView tvPersion = findViewById(com.selberex.xiaoyinf.R.id.tv_persion);
        // nextInt(9900000) yields 0 to 9899999, so the shown value ranges from 10000 to 9909999.
        // It is drawn afresh for each dialog and not read from any data.
        int number = new Random().nextInt(9900000) + 10000;
        tvPersion.setText("" + number);


        btn18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard applies the styling only on the first tap; later taps change nothing,
                // and unlike btn_next this button never notifies the listener.
                if (!is18) {
                    is18 = true;
                    btn18.setTextColor(0xffe87f45);
                    btnNext.setTextColor(0xffffffff);
                    btn18.setBackgroundResource(com.selberex.xiaoyinf.R.drawable.btn_guide_normal_bg);
                    btnNext.setBackgroundResource(com.selberex.xiaoyinf.R.drawable.btn_guide_check_bg);
                }
            }
        });


        // This finds btn_next again instead of using the btnNext field; both refer to the same
        // view.
        findViewById(com.selberex.xiaoyinf.R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the same flag and styles as btn_18 but without a guard, so every tap also
                // calls the listener again.
                is18 = true;
                btn18.setTextColor(0xffe87f45);
                btnNext.setTextColor(0xffffffff);
                btn18.setBackgroundResource(com.selberex.xiaoyinf.R.drawable.btn_guide_normal_bg);
                btnNext.setBackgroundResource(com.selberex.xiaoyinf.R.drawable.btn_guide_check_bg);
                imageBannerListener2.click("1");
            }
        });

        // With both disabled, outside taps and the back key leave the dialog open, so it closes
        // only through a dismiss call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initBanner() {

        List<Integer> imageList = new ArrayList<>();
        if (imageList.size() <= 0)
            return;

        ImageAdapter2 adapter = new ImageAdapter2(mContext, imageList, new ImageBannerListener() {
            @Override
            public void click(int postion) {
                imageBannerListener2.click("1");
            }
        });
        // The adapter and looping are configured before start(), so the banner begins turning with
        // its pages already in place.
        mBanner.setAdapter(adapter);
        mBanner.isAutoLoop(true);
        mBanner.start();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
