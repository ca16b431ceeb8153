/*
 * Robolectric tests for the ad flow on real screens: an interstitial loaded for a feedback screen
 * and shown from its load callback, and the hot-start splash that appears when an about screen
 * comes back from the background. The listener's callbacks append to events so the order of load
 * and close can be asserted, and idle() drains the main looper so callbacks queued there have run
 * before the checks.
 */
package com.calbevik.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.SplashAdShowActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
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

/** The interstitial a screen shows and the hot-start splash on return from the background. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {
    /**
     * A new list for each test, since JUnit creates a new test instance per test method.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Runs every task queued on the main looper, delivering callbacks posted there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shows the ad as soon as it loads, the way a screen would use it; a failed load records its
     * code instead, so it shows up as a mismatch in events.
     */
    private IntersititialAdListener interstitialListener() {
        return new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                events.add("loaded");
                // Showing from inside adLoaded is what produces the later close event.
                InterstitialAdUtil.getInstance().showAd();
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

    /**
     * Loads the 插屏 placement for a feedback screen and expects exactly a load followed by a close.
     */
    @Test
    public void interstitialOfAScreenIsShownThenClosed() {
        AdConfigTest.setAdConfig("[{name:'插屏',isOpen:1,placementId:'b1|1'}]");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        InterstitialAdUtil.getInstance().loadAd(feedback, "插屏", interstitialListener());
        // Without idling the looper, the callbacks would not have run yet and events would still
        // be empty.
        idle();
        assertEquals(Arrays.asList("loaded", "close"), events);
    }

    /**
     * Backgrounding and returning covers the about screen with a WelcomeDialog, then starts the
     * splash with isHotStart; clicking the splash ad ends it without opening any further screen.
     */
    @Test
    public void returnFromTheBackgroundShowsTheHotStartSplashThenTheScreen() {
        AdConfigTest.setAdConfig("[{name:'热启动开屏1',isOpen:1,placementId:'h1|1'}]");
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        // The first start shows no splash.
        assertNull(shadowOf(about).getNextStartedActivity());

        // Pause and stop, then restart, start and resume, stand for leaving to the background and
        // coming back.
        controller.pause().stop();
        controller.restart().start().resume();
        // On return, the cover dialog is showing until the looper idles, and it is gone
        // afterwards.
        WelcomeDialog cover = (WelcomeDialog) ShadowDialog.getLatestDialog();
        assertTrue(cover.isShowing());
        idle();
        assertFalse(cover.isShowing());
        // The application is expected to report itself as not in the foreground at this point.
        assertFalse(CApplication.getInstance().isForeground());

        // The splash intent must carry isHotStart=true, and the splash is built from that same
        // intent.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isHotStart", false));
        // Clicking the first child of the ad container ends the splash.
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
        ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildAt(0).performClick();
        // As a hot start, the splash finishes without starting another activity.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
