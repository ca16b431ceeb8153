/*
 * Covers three paths into and through GuideActivity. The pool of balls, laid out on a tall xxhdpi
 * screen, must let at least one ball reach the floor. From the welcome screen, watching three
 * reward videos (one from a ball tap, two from the ll_use_1 button) opens MainActivity. An offer
 * dialog's download button hands its APK to the package installer, which Installer.fresh prepares
 * and Installer.apk reads.
 */
package com.selberex.xiaoyinf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.AppHost;
import com.selberex.xiaoyinf.Installer;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.dialog.InsterAdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    // The balls are sized in pixels for the xxhdpi phone the art is made for; on a default mdpi screen they overfill the pool
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theBallsFallToThePoolsFloor() {
        AppHost.server();
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewGroup pool = guide.findViewById(R.id.pool_ball);
        // The pool starts with fifteen ball views.
        assertEquals(15, pool.getChildCount());
        AppHost.waitUntil(() -> {
            for (int i = 0; i < pool.getChildCount(); i++) {
                View ball = pool.getChildAt(i);
                // A ball counts as landed once its bottom is within 3 px of the pool's height; one
                // such ball is enough.
                if (ball.getY() + ball.getHeight() > pool.getHeight() - 3) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void threeRewardVideosUnlockMain() {
        AppHost.server();
        SPUtils.setParam("isFirst", true);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen may pass through other screens first, so started activities are
        // followed until the guide appears.
        while (!(screen instanceof GuideActivity)) {
            screen = AppHost.startNext();
        }
        ((ViewGroup) screen.findViewById(R.id.pool_ball)).getChildAt(0).performClick();
        TextView free = screen.findViewById(R.id.tv_free);
        AppHost.waitUntil(() -> free.getText().toString().equals("还差2个视频即可进入免费使用"));
        screen.findViewById(R.id.ll_use_1).performClick();
        AppHost.waitUntil(() -> free.getText().toString().equals("还差1个视频即可进入免费使用"));
        screen.findViewById(R.id.ll_use_1).performClick();
        assertTrue(AppHost.startNext() instanceof MainActivity);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOfferDialogDownloadsItsApk() {
        AppHost.server();
        Installer.fresh();
        // Granted so the download can write its file before the install intent is sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(GuideActivity.class).setup();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InsterAdDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        // The installer receives the file that the dialog's download offers.
        assertEquals("guide-app.apk.apk", Installer.apk());
    }
}
