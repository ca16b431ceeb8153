/*
 * Requests and renders one native ad per instance. loadNativeAd saves the target view and starts
 * the request, and results reach the caller's network listener. The caller then calls showNativeAd
 * to render the fetched ad and destroyAd to release it.
 */
package com.calbevik.common.ad.util;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.NativeListener;

/**
 * 原生广告
 */
public class NativeAdUtil {
    private ATNative atNative;
    private ATNativeAdView atNativeAdView;
    private NativeAd nativeAd;

    public void loadNativeAd(Context context, String placementName, int width, int height, ATNativeAdView atNativeAdView, ATNativeNetworkListener listener) {
        this.atNativeAdView = atNativeAdView;
        // 广告位未开启(或VIP)时不请求广告，按无填充回调
        String placementId = CApplication.getInstance().isShowAd(placementName) ? PlacementIdUtil.getPlacementId(placementName, 0) : "";
        // The listener passed in is the one told whether the request filled.
        atNative = new ATNative(context, placementId, listener);
        atNative.makeAdRequest();
    }

    public void showNativeAd(String placementName, NativeListener nativeListener) {
        // Call only after the listener reports a load. Before loadNativeAd, atNative is null.
        nativeAd = atNative.getNativeAd();
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                // Empties the view before notifying, so the listener gets a view that no longer
                // shows the ad.
                view.removeAllViews();
                nativeListener.onCloseAd(view, atAdInfo);
            }
        });
        // Renders into the view saved by loadNativeAd.
        nativeAd.renderAdContainer(atNativeAdView);
    }

    public void destroyAd() {
        // Safe before any show: nothing is released if showNativeAd never ran.
        if (nativeAd != null) {
            nativeAd.destory();
        }
    }
}
