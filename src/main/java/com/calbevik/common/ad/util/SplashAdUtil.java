/*
 * Runs the splash ad across two screens. The launching screen calls initSplashAd and then loadAd,
 * gets load results through its own listener, and calls showAd. showAd starts
 * SplashAdShowActivity, which calls show to put the ad in its container. When the ad is dismissed,
 * the shared adListener tells the launcher's listener, if it is still set, and then calls next()
 * on the showing activity.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.calbevik.common.activity.SplashAdShowActivity;

/**
 * 开屏广告：加载后由SplashAdShowActivity展示
 */
public class SplashAdUtil {
    private static SplashAdUtil instance;
    /**
     * The launching context. showAd uses it to start the show activity, so call showAd before
     * destroyAd.
     */
    private Context context;
    private ATSplashAd splashAd;
    private ATSplashExListener listener;
    /**
     * Set by show and cleared after the dismiss, so next() runs at most once per show.
     */
    private SplashAdShowActivity showActivity;

    public static SplashAdUtil getInstance() {
        if (instance == null) {
            instance = new SplashAdUtil();
        }
        return instance;
    }

    public void initSplashAd(Context context, String placementName, ATSplashExListener listener) {
        this.context = context;
        this.listener = listener;
        // The SDK always calls the shared adListener, which lets the caller's listener be dropped
        // later without touching the ad.
        splashAd = new ATSplashAd(context, PlacementIdUtil.getPlacementId(placementName, 0), adListener);
    }

    public void loadAd() {
        // Call after initSplashAd. Before that, splashAd is null.
        splashAd.loadAd();
    }

    /**
     * @param activityClassName 冷启动广告结束后进入的页面
     * @param isHotStart        热启动：广告结束后回到原页面
     * @param type              1冷启动 2热启动
     */
    public void showAd(String activityClassName, boolean isHotStart, int type) {
        Intent intent = new Intent(context, SplashAdShowActivity.class);
        intent.putExtra("activityClassName", activityClassName);
        intent.putExtra("isHotStart", isHotStart);
        // Starts the activity from the saved context. This throws if destroyAd has already cleared
        // it.
        context.startActivity(intent);
    }

    // SplashAdShowActivity 将广告展示到容器中
    public void show(SplashAdShowActivity activity, ViewGroup container) {
        showActivity = activity;
        // Uses the ad loaded earlier, so the load must have finished first.
        splashAd.show(activity, container);
    }

    // 释放发起页面(展示中的广告不受影响)
    public void destroyAd() {
        // Leaves splashAd and showActivity in place, so a splash already on screen can still
        // dismiss and move on.
        context = null;
        listener = null;
    }

    private final ATSplashExListener adListener = new ATSplashExListener() {
        @Override
        public void onAdLoaded(boolean isTimeout) {
            // Each callback checks for null because destroyAd may have cleared the listener while
            // the ad is still live.
            if (listener != null) listener.onAdLoaded(isTimeout);
        }

        @Override
        public void onAdLoadTimeout() {
            if (listener != null) listener.onAdLoadTimeout();
        }

        @Override
        public void onNoAdError(AdError adError) {
            if (listener != null) listener.onNoAdError(adError);
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            if (listener != null) listener.onAdShow(atAdInfo);
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            if (listener != null) listener.onAdClick(atAdInfo);
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
            if (listener != null) listener.onAdDismiss(atAdInfo, extraInfo);
            // Runs after the caller's listener, so the caller sees the dismiss before the show
            // page moves on.
            if (showActivity != null) {
                showActivity.next();
                showActivity = null;
            }
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            if (listener != null) listener.onDeeplinkCallback(atAdInfo, isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            if (listener != null) listener.onDownloadConfirm(context, atAdInfo, networkConfirmInfo);
        }
    };
}
