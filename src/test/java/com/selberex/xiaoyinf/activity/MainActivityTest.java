/*
 * Drives MainActivity against the AppHost server, sometimes reached from WelcomeActivity by
 * following each started screen. The screen fills its banner and list, and its floating view and
 * tab change both hand an offered APK to the installer. The cleaner tab's counters fall to zero
 * and never below it. The list pages come back after recreation, and two back presses in a row
 * open the quit dialog. Tabs are chosen by their visible text through the tab helper. Asynchronous
 * results are awaited with AppHost.waitUntil.
 */
package com.selberex.xiaoyinf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.util.SPUtils;
import com.calbevik.common.view.FloatingWindow.CFloatingView;
import com.garrivo.gudianshi.AppHost;
import com.selberex.xiaoyinf.Installer;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.dialog.InsterAd2Dialog;
import com.selberex.xiaoyinf.dialog.QueitDialog;
import com.selberex.xiaoyinf.fragment.MainFragment1_2;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clicks the parent of the first view whose text matches; throws IndexOutOfBoundsException if
     * no view has that text.
     */
    private static void tab(Activity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    @Test
    public void showsTheListBannersUpdateButtonAndTheFloatingOffer() {
        AppHost.server();
        Installer.fresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        RecyclerView list = main.findViewById(R.id.rv_list);
        ViewGroup content = main.findViewById(android.R.id.content);
        // All four parts load asynchronously, so the test waits until every one is in place before
        // asserting.
        AppHost.waitUntil(() -> banner.getAdapter() != null && list.getAdapter() != null
                && main.findViewById(R.id.img_update).getVisibility() == View.VISIBLE
                && content.getChildAt(content.getChildCount() - 1) instanceof CFloatingView);
        // The banner holds two real pages; getRealCount ignores any extra pages the banner adds
        // for looping.
        assertEquals(2, banner.getAdapter().getRealCount());
        assertEquals(10, list.getAdapter().getItemCount());

        View floating = content.getChildAt(content.getChildCount() - 1);
        // A DOWN and an UP at the same point, 10 ms apart, act as a tap on the floating offer.
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("float-app.apk.apk", Installer.apk());
    }

    @Test
    public void aTabChangeShowsACoverImageOffer() {
        AppHost.server();
        Installer.fresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both flags set, the welcome flow is expected to reach MainActivity rather than stop
        // at the guide.
        SPUtils.setParam("isFirst", true);
        SPUtils.setParam("isGuide", true);
        Activity main = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (!(main instanceof MainActivity)) {
            main = AppHost.startNext();
        }
        tab(main, "韩漫");
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InsterAd2Dialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertFalse(((TextView) offer.findViewById(R.id.tv_title)).getText().toString().isEmpty());
        offer.findViewById(R.id.btn_download1).performClick();
        assertEquals("insert-app.apk.apk", Installer.apk());
    }

    @Test
    public void theCleanerTabCountsTheAmountsDownToZero() {
        AppHost.server();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, "清理");
        TextView all = main.findViewById(R.id.tv_all_local_data);
        TextView app = main.findViewById(R.id.tv_app_local_data);
        // The total must start above zero, or the clear below would prove nothing.
        assertNotEquals("0.00", all.getText().toString());
        main.findViewById(R.id.btn_clear).performClick();
        AppHost.waitUntil(() -> "0.00".equals(all.getText().toString()));
        assertEquals("0.00GB", app.getText().toString());

        // a second clear: nothing is left, so nothing counts below zero
        main.findViewById(R.id.btn_clear).performClick();
        // Gives the second clear time to finish counting before the signs are checked.
        AppHost.run(1000);
        assertFalse(all.getText().toString().startsWith("-") || app.getText().toString().startsWith("-"));
    }

    @Test
    public void aRecreatedScreenGetsItsPagesBackWithTheirClassType() {
        AppHost.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the first list tab is the one the system restored
        Fragment tab = null;
        // recreate rebuilds the activity from saved state; of the restored fragments, the first
        // MainFragment1_2 is taken.
        for (Fragment fragment : controller.recreate().get().getSupportFragmentManager().getFragments()) {
            if (tab == null && fragment instanceof MainFragment1_2) {
                tab = fragment;
            }
        }
        // The list lives in the first child fragment of that page, so it is found through the
        // child fragment manager.
        RecyclerView list = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void twoQuickBacksOpenTheQuitDialogWhoseExitClosesTheApp() {
        AppHost.server();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // A single back press must not open the quit dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof QueitDialog);
        main.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof QueitDialog && quit.isShowing());
        // The dialog's btn_download2 button is its exit, which finishes the main screen.
        quit.findViewById(R.id.btn_download2).performClick();
        assertTrue(main.isFinishing());
    }
}
