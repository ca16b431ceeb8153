package com.calbevik.common.ad;

import static org.junit.Assert.assertEquals;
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
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.calbevik.common.R;
import com.calbevik.common.activity.SplashAdShowActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.garrivo.gudianshi.activity.AboutActivity;
import com.garrivo.gudianshi.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Interstitial, reward video and splash requests through the ad utilities reach the screens' callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {
    private static final String MAIN = "com.garrivo.gudianshi.activity.MainActivity";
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

    private RewardVideoExListener rewardListener(FeedbackActivity activity) {
        return new RewardVideoExListener() {
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                events.add("reward");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                events.add("loaded");
                RewardVideoAdUtil.getInstance().showAd(activity);
            }

            @Override
            public void onClose(ATAdInfo atAdInfo) {
                events.add("close");
            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {
                events.add("fail");
            }
        };
    }

    private ATSplashExListener splashListener(boolean isHotStart) {
        return new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                events.add("loaded");
                SplashAdUtil.getInstance().showAd(MAIN, isHotStart, isHotStart ? 2 : 1);
            }

            @Override
            public void onNoAdError(AdError adError) {
                events.add("noAd " + adError.getCode());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                events.add("show");
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
                events.add("dismiss");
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
    public void rewardVideoRewardsThenCloses() {
        AdConfigTest.setAdConfig("[{name:'激励视频',isOpen:1,placementId:'r1,r2|1,2'}]");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        RewardVideoAdUtil.getInstance().loadAd("激励视频", feedback, rewardListener(feedback));
        idle();
        assertEquals(Arrays.asList("loaded", "reward", "close"), events);
    }

    @Test
    public void emptyPlacementIdIsANoFill() {
        AdConfigTest.setAdConfig("[{name:'插屏',isOpen:1,placementId:''},{name:'激励视频',isOpen:1,placementId:''},"
                + "{name:'冷启动开屏1',isOpen:1,placementId:''}]");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        InterstitialAdUtil.getInstance().loadAd(feedback, "插屏", interstitialListener(true));
        idle();
        RewardVideoAdUtil.getInstance().loadAd("激励视频", feedback, rewardListener(feedback));
        idle();
        SplashAdUtil.getInstance().initSplashAd(feedback, "冷启动开屏1", splashListener(false));
        SplashAdUtil.getInstance().loadAd();
        idle();
        assertEquals(Arrays.asList("fail " + AdError.NO_FILL, "fail", "noAd " + AdError.NO_FILL), events);
    }

    @Test
    public void coldStartSplashOpensTheNamedScreenAfterTheCountdown() {
        AdConfigTest.setAdConfig("[{name:'冷启动开屏1',isOpen:1,placementId:'s1|1'}]");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SplashAdUtil.getInstance().initSplashAd(about, "冷启动开屏1", splashListener(false));
        SplashAdUtil.getInstance().loadAd();
        idle();

        Intent intent = shadowOf(about).getNextStartedActivity();
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATSplashAd.COUNTDOWN_MILLIS));

        assertEquals(Arrays.asList("loaded", "show", "dismiss"), events);
        assertEquals(MAIN, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void hotStartSplashSkippedGoesBackToTheScreen() {
        AdConfigTest.setAdConfig("[{name:'热启动开屏1',isOpen:1,placementId:'h1|1'}]");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SplashAdUtil.getInstance().initSplashAd(about, "热启动开屏1", splashListener(true));
        SplashAdUtil.getInstance().loadAd();
        idle();

        Intent intent = shadowOf(about).getNextStartedActivity();
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        container.getChildAt(0).performClick();

        assertEquals(Arrays.asList("loaded", "show", "dismiss"), events);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
