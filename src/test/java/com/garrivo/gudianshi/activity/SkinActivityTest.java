/*
 * Both tests open SkinActivity from the TV through openSkin, pick rows in its lists and press
 * save. A VIP's picks are written straight to SPUtils and shown on the resumed TV. Without VIP,
 * saving opens the VIP screen with page skin. Leaving that screen and taking the offered reward
 * sets the app's isOne flag. The skin screen then saves and finishes when it is resumed.
 */
package com.garrivo.gudianshi.activity;

import static com.garrivo.gudianshi.activity.MainActivityTest.item;
import static com.garrivo.gudianshi.activity.MainActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.AppHost;
import com.garrivo.gudianshi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Skin choices from the TV: a VIP's are saved and shown on the TV; others go through the VIP screen's reward. */
@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {

    /**
     * Pauses the TV before fetching the skin screen, mirroring a device, then lets queued work
     * fill the lists.
     */
    private static ActivityController<SkinActivity> openSkin(ActivityController<MainActivity> tv) {
        tv.get().findViewById(R.id.ll_select_skin).performClick();
        tv.pause();
        ActivityController<SkinActivity> skin = next(SkinActivity.class);
        AppHost.run(100);
        return skin;
    }

    private static void pick(SkinActivity skin, int list, int position) {
        item(skin.findViewById(list), position).performClick();
    }

    @Test
    public void aVipsChoiceIsSavedAndTheTvShowsIt() {
        ActivityController<MainActivity> tv = MainActivityTest.startTv();
        MainActivityTest.becomeVip(tv);
        SkinActivity skin = openSkin(tv).get();
        pick(skin, R.id.rv_tv_skin, 2);
        // Rows of the background list hold their own nested RecyclerView, so a background is
        // picked inside row 2's inner list.
        RecyclerView livingRoom = item(skin.findViewById(R.id.rv_bg_skin), 2).findViewById(R.id.rv_list);
        item(livingRoom, 0).performClick();
        pick(skin, R.id.rv_table_skin, 1);
        pick(skin, R.id.rv_list_ornaments, 3);
        skin.findViewById(R.id.btn_save).performClick();
        assertTrue(skin.isFinishing());
        // The nested pick is stored as 20, and the table and ornament picks are stored under their
        // own keys as 1 and 3.
        assertEquals(20, SPUtils.getParam("scene_position", 0));
        assertEquals(1, SPUtils.getParam("ornaments_position_1", -1));
        assertEquals(3, SPUtils.getParam("ornaments_position_2", -1));

        tv.resume();
        ImageView power = tv.get().findViewById(R.id.img_switch);
        // Checks which mipmap each TV image was created from, via Robolectric's drawable shadow.
        assertEquals(R.mipmap.icon_switch_1_bg, shadowOf(power.getDrawable()).getCreatedFromResId());
        ImageView table = tv.get().findViewById(R.id.img_table_skin);
        assertEquals(R.mipmap.home_table_1_bg, shadowOf(table.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void othersSaveAfterTheRewardOfferedOnLeavingTheVipScreen() {
        ActivityController<MainActivity> tv = MainActivityTest.startTv();
        ActivityController<SkinActivity> skin = openSkin(tv);
        pick(skin.get(), R.id.rv_tv_skin, 3);
        skin.get().findViewById(R.id.btn_save).performClick();
        // Paused by hand, as the TV is, before the VIP screen is fetched.
        skin.pause();
        VipActivity vip = next(VipActivity.class).get();
        assertEquals("skin", vip.getIntent().getStringExtra("page"));
        // Nothing is saved while the VIP screen is open.
        assertEquals(0, SPUtils.getParam("remote_control_position", 0));

        vip.findViewById(com.calbevik.common.R.id.img_back).performClick();
        // Going back shows a dialog, and tapping its btn_update button takes the reward, after
        // which the VIP screen closes.
        ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.btn_update).performClick();
        AppHost.waitUntil(vip::isFinishing);
        assertTrue(CApplication.getInstance().isOne);
        // On resume, the skin screen sees the reward, saves the pick and finishes.
        skin.resume();
        assertTrue(skin.get().isFinishing());
        assertEquals(3, SPUtils.getParam("remote_control_position", 0));
    }
}
