package com.garrivo.gudianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.calbevik.common.util.SPUtils;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.garrivo.gudianshi.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** First start asks for the privacy consent; agreeing saves it and starts the launch chain. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePrivacyTest {

    @Test
    public void firstStartShowsConsentAndAgreeCarriesOn() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        dialog.findViewById(com.calbevik.common.R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(true, SPUtils.getParam("isFirst", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        NumberProgressBar npb = activity.findViewById(R.id.npb_welcome);
        assertTrue(npb.getProgress() > 0);
    }

    @Test
    public void laterStartShowsNoConsent() {
        SPUtils.setParam("isFirst", true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
    }
}
