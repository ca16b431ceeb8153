/*
 * Starts WelcomeActivity and waits until its progress bar passes zero. It then follows started
 * activities, skipping any SplashAdShowActivity, and checks the first other screen against the
 * expected class. Before each launch the test sets the isFirst or isGuide preference through
 * SPUtils: GuideActivity is expected first, and MainActivity once isGuide is true.
 */
package com.selberex.xiaoyinf.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbevik.common.activity.SplashAdShowActivity;
import com.calbevik.common.util.SPUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.garrivo.gudianshi.AppHost;
import com.selberex.xiaoyinf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version's start: progress, then (through the cold-start splash) its own guide, or its own main once guided. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private Activity launch(Class<? extends Activity> target) {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        NumberProgressBar npb = welcome.findViewById(R.id.npb_welcome);
        AppHost.waitUntil(() -> npb.getProgress() > 0);
        Activity screen;
        // One or more splash screens may come first; the loop stops at the first started screen
        // that is not a splash.
        do {
            screen = AppHost.startNext();
        } while (screen instanceof SplashAdShowActivity);
        // The assertion message is the reached class's name, so a failure shows where the flow
        // ended.
        assertTrue(screen.getClass().getName(), target.isInstance(screen));
        return screen;
    }

    @Test
    public void countsUpThenOpensThisVersionsGuideAndOnceGuidedItsMain() {
        AppHost.server();
        SPUtils.setParam("isFirst", true);
        launch(GuideActivity.class);
        SPUtils.setParam("isGuide", true);
        launch(MainActivity.class);
    }
}
