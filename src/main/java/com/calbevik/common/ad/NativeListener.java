/*
 * Called back when the user closes a native ad.
 */
package com.calbevik.common.ad;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;

/**
 * 原生广告关闭回调
 */
public interface NativeListener {
    /**
     * NativeAdUtil calls this after it has already cleared the ad view.
     */
    void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo);
}
