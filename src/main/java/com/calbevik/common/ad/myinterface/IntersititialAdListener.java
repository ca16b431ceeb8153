/*
 * Callback contract an interstitial ad loader uses to report a load, a close or a failed load.
 */
package com.calbevik.common.ad.myinterface;

import com.anythink.core.api.AdError;

/**
 * 插屏广告回调
 */
public interface IntersititialAdListener {
    void adLoaded();

    void adClose();

    void adLoadFail(AdError adError);
}
