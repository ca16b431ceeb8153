/*
 * Loads and shows one interstitial at a time. loadAd builds the ad and wires SDK events to the
 * caller's listener, and showAd shows it in the activity saved by loadAd.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;

/**
 * 插屏广告
 */
public class InterstitialAdUtil {
    private static InterstitialAdUtil instance;
    private ATInterstitial interstitial;
    /**
     * The activity from the last loadAd call. showAd shows the ad here.
     */
    private Activity activity;

    public static InterstitialAdUtil getInstance() {
        if (instance == null) {
            instance = new InterstitialAdUtil();
        }
        return instance;
    }

    public void loadAd(Activity activity, String placementName, IntersititialAdListener listener) {
        this.activity = activity;
        // 广告位未开启(或VIP)时不请求广告，按无填充回调
        String placementId = CApplication.getInstance().isShowAd(placementName) ? PlacementIdUtil.getPlacementId(placementName, 0) : "";
        // Each call replaces the previous ad object, so only the latest load can be shown.
        interstitial = new ATInterstitial(activity, placementId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                listener.adLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                listener.adLoadFail(adError);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                listener.adClose();
            }
        });
        interstitial.load();
    }

    public void showAd() {
        // Call only after loadAd. Before that, interstitial is null.
        interstitial.show(activity);
    }
}
