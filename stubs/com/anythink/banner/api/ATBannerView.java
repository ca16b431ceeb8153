// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: a banner view. A load shows a line of ad
// text on the main thread when the placement id is non-empty, and nothing when it is empty (no fill).
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ATBannerView extends FrameLayout {
    private String placementId = "";

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!placementId.isEmpty()) {
                    TextView ad = new TextView(getContext());
                    ad.setText("广告");
                    addView(ad);
                }
            }
        });
    }
}
