package com.calbevik.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.SplashAdShowActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.calbevik.common.view.WelcomeDialog;
import com.garrivo.gudianshi.activity.AboutActivity;
import com.garrivo.gudianshi.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The interstitial a screen shows, the hot-start splash on return from the background, and no-fill of an empty placement id. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {
    private final List<String> events = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IntersititialAdListener interstitialListener(boolean showOnLoaded) {
        return new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                events.add("loaded");
                if (showOnLoaded) {
                    InterstitialAdUtil.getInstance().showAd();
                }
            }

            @Override
            public void adClose() {
                events.add("close");
            }

            @Override
            public void adLoadFail(AdError adError) {
                events.add("fail " + adError.getCode());
            }
        };
    }

    @Test
    public void interstitialOfAScreenIsShownThenClosed() {
        AdConfigTest.setAdConfig("[{name:'插屏',isOpen:1,placementId:'b1|1'}]");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        InterstitialAdUtil.getInstance().loadAd(feedback, "插屏", interstitialListener(true));
        idle();
        assertEquals(Arrays.asList("loaded", "close"), events);

        // shown before the load finished: shown once loaded
        events.clear();
        InterstitialAdUtil.getInstance().loadAd(feedback, "插屏", interstitialListener(false));
        InterstitialAdUtil.getInstance().showAd();
        idle();
        assertEquals(Arrays.asList("loaded", "close"), events);
    }

    @Test
    public void returnFromTheBackgroundShowsTheHotStartSplashThenTheScreen() {
        AdConfigTest.setAdConfig("[{name:'热启动开屏1',isOpen:1,placementId:'h1|1'}]");
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        assertNull(shadowOf(about).getNextStartedActivity());

        controller.pause().stop();
        controller.restart().start().resume();
        WelcomeDialog cover = (WelcomeDialog) ShadowDialog.getLatestDialog();
        assertTrue(cover.isShowing());
        idle();
        assertFalse(cover.isShowing());
        assertFalse(CApplication.getInstance().isForeground());

        Intent intent = shadowOf(about).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isHotStart", false));
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
        ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildAt(0).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void emptyPlacementIdIsANoFill() {
        AdConfigTest.setAdConfig("[{name:'插屏',isOpen:1,placementId:''},{name:'激励视频',isOpen:1,placementId:''},"
                + "{name:'冷启动开屏1',isOpen:1,placementId:''}]");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        InterstitialAdUtil.getInstance().loadAd(feedback, "插屏", interstitialListener(true));
        idle();
        RewardVideoAdUtil.getInstance().loadAd("激励视频", feedback, new RewardVideoExListener() {
            @Override
            public void onReward(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onClose(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {
                events.add("fail");
            }
        });
        idle();
        SplashAdUtil.getInstance().initSplashAd(feedback, "冷启动开屏1", new ATSplashExListener() {
            @Override
            public void onNoAdError(AdError adError) {
                events.add("noAd " + adError.getCode());
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
            }

            @Override
            public void onAdLoadTimeout() {
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            }
        });
        SplashAdUtil.getInstance().loadAd();
        idle();
        assertEquals(Arrays.asList("fail " + AdError.NO_FILL, "fail", "noAd " + AdError.NO_FILL), events);
    }
}
