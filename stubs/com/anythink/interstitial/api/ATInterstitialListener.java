// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: interstitial ad events.
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClose(ATAdInfo atAdInfo);
}
