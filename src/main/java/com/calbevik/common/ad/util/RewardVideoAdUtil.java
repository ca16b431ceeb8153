/*
 * Loads and shows a rewarded video through one shared instance. loadAd creates the ad and turns
 * SDK events into RewardVideoExListener calls, and showAd plays the ad last loaded.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;

/**
 * 激励视频
 */
public class RewardVideoAdUtil {
    private static RewardVideoAdUtil instance;
    /**
     * Replaced on every loadAd, so showAd always uses the newest load.
     */
    private ATRewardVideoAd rewardVideoAd;

    public static RewardVideoAdUtil getInstance() {
        if (instance == null) {
            instance = new RewardVideoAdUtil();
        }
        return instance;
    }

    public void loadAd(String placementName, Context context, RewardVideoExListener listener) {
        // 广告位未开启(或VIP)时不请求广告，按无填充回调
        String placementId = CApplication.getInstance().isShowAd(placementName) ? PlacementIdUtil.getPlacementId(placementName, 0) : "";
        // An empty id, used when the slot is off or the user is VIP, makes the load fail. That
        // failure reaches onRewardFailed.
        rewardVideoAd = new ATRewardVideoAd(context, placementId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // The SDK error is dropped, and the caller gets only the null ad info.
                listener.onRewardFailed(null);
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                listener.onReward(atAdInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // Close is reported apart from reward. A caller that grants the reward should do
                // it in onReward.
                listener.onClose(atAdInfo);
            }
        });
        rewardVideoAd.load();
    }

    public void showAd(Activity activity) {
        // Call after loadAd. Before that, rewardVideoAd is null.
        rewardVideoAd.show(activity);
    }
}
