/*
 * Loads a banner into a given container. The slot id is taken from a placement config string.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

/**
 * Banner广告
 */
public class BannerAdUtil {
    /**
     * Lazily created, and not synchronized, so use it from the main thread.
     */
    private static BannerAdUtil instance;

    public static BannerAdUtil getInstance() {
        if (instance == null) {
            instance = new BannerAdUtil();
        }
        return instance;
    }

    /**
     * @param placementId 广告位配置 "id1,id2|level1,level2"，取最后一层的id(同PlacementIdUtil层级0)
     */
    public void initAd(Context context, String placementId, FrameLayout container) {
        // Uses the part before the first '|', split on commas, and takes the last id. For example,
        // "a,b|1,2" yields "b". A null string throws here.
        String[] ids = placementId.split("\\|")[0].split(",");
        ATBannerView bannerView = new ATBannerView(context);
        bannerView.setPlacementId(ids[ids.length - 1]);
        // Clears the container first, so repeated calls leave only the newest banner.
        container.removeAllViews();
        container.addView(bannerView);
        bannerView.loadAd();
    }
}
