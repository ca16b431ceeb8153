/*
 * Resolves the launcher activity from the manifest, starts it against the local BackendServer and
 * accepts the privacy dialog. It then follows each activity the app asks to start until the guide,
 * printing every screen's class name on the way. A second test presets the isFirst and isGuide
 * flags in SPUtils, so the welcome screen shows no privacy dialog and leads to MainActivity.
 */
package com.garrivo.gudianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.calbevik.common.CApplication;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;
import com.garrivo.gudianshi.activity.GuideActivity;
import com.garrivo.gudianshi.activity.MainActivity;
import com.garrivo.gudianshi.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from the manifest's launcher against the stand-in server and prints each screen it shows:
 * the README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAgreesToPrivacyThenShowsTheGuide() throws Exception {
        // The server must be running, with backend.url set, before the first activity sends any
        // request.
        AppHost.server();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first activity the package manager lists for the MAIN/LAUNCHER intent,
        // so the test follows whatever the manifest marks as launcher.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("screen: " + screen.getClass().getName());

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyPolicyDialog);
        System.out.println("dialog: " + privacy.getClass().getSimpleName() + ", agreed");
        privacy.findViewById(com.calbevik.common.R.id.tv_agree).performClick();
        // Tapping agree stores isFirst as true, the flag the second test sets by hand to skip this
        // dialog.
        assertEquals(true, SPUtils.getParam("isFirst", false));

        // Each AppHost.startNext waits for the next activity the app asks for and builds it. The
        // loop therefore ends only when a GuideActivity appears, or when AppHost's 15-second wait
        // times out.
        while (!(screen instanceof GuideActivity)) {
            screen = AppHost.startNext();
            System.out.println("screen: " + screen.getClass().getName());
        }
        assertTrue(CApplication.getInstance().isShowAd("插屏"));
    }

    @Test
    public void laterStartSkipsPrivacyAndOpensTheTvOnceGuided() {
        AppHost.server();
        SPUtils.setParam("isFirst", true);
        SPUtils.setParam("isGuide", true);
        // Robolectric's MediaPlayer plays only sources it has been told of, so open_video is
        // registered before the welcome screen starts.
        AppHost.mediaPlayerKnows(R.raw.open_video);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
        while (!(screen instanceof MainActivity)) {
            screen = AppHost.startNext();
        }
    }
}
