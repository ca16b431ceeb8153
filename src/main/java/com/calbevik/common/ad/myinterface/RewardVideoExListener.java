/*
 * Ad-facing callbacks that RewardVideoAdUtil passes on from the SDK listener.
 */
package com.calbevik.common.ad.myinterface;

import com.anythink.core.api.ATAdInfo;

/**
 * 激励视频回调(加载失败也回调onRewardFailed)
 */
public interface RewardVideoExListener {
    void onReward(ATAdInfo atAdInfo);

    void onRewardedVideoAdLoaded();

    void onClose(ATAdInfo atAdInfo);

    /**
     * RewardVideoAdUtil passes null here, because a failed load has no ad info.
     */
    void onRewardFailed(ATAdInfo atAdInfo);
}
