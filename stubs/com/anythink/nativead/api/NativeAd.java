// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: a loaded native ad. It renders as a line of
// text with a close button into the ATNativeAdView it is given.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final Context context;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;

    NativeAd(Context context) {
        this.context = context;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void renderAdContainer(ATNativeAdView view) {
        adView = view;
        LinearLayout ad = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setText("广告");
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(view, new ATAdInfo()));
        ad.addView(title);
        ad.addView(close);
        view.removeAllViews();
        view.addView(ad);
    }

    public void destory() {
        if (adView != null) {
            adView.removeAllViews();
        }
    }
}
