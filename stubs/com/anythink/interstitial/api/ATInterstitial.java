// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: an interstitial ad. A load reports loaded on
// the main thread when the placement id is non-empty, else a no-fill error; a shown ad reports closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId.isEmpty()) {
                    listener.onInterstitialAdLoadFail(AdError.noFill());
                } else {
                    listener.onInterstitialAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdClose(new ATAdInfo());
            }
        });
    }
}
