// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: a splash ad. A load reports loaded on the
// main thread when the placement id is non-empty, else a no-fill error; a shown ad is dismissed when its view is
// clicked (skip) or after a short countdown.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    public static final long COUNTDOWN_MILLIS = 3000;

    private final String placementId;
    private final ATSplashExListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId.isEmpty()) {
                    listener.onNoAdError(AdError.noFill());
                } else {
                    listener.onAdLoaded(false);
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        TextView adView = new TextView(activity);
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                adView.setOnClickListener(null);
                listener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
            }
        };
        adView.setText("广告  跳过");
        adView.setGravity(Gravity.CENTER);
        adView.setOnClickListener(v -> dismiss.run());
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow(new ATAdInfo());
        handler.postDelayed(dismiss, COUNTDOWN_MILLIS);
    }
}
