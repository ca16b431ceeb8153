/*
 * Drives the TV screen (MainActivity) into MusicActivity through MainActivityTest's helpers and
 * taps two rows of the sound list. The music screen's result is then handed back to the TV by
 * hand. The test ends by checking that the TV and the LitePal play list agree on the returned
 * path. The order matters: the TV is paused before the music screen is fetched and resumed only
 * after the result is delivered.
 */
package com.garrivo.gudianshi.activity;

import static com.garrivo.gudianshi.activity.MainActivityTest.item;
import static com.garrivo.gudianshi.activity.MainActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.AppHost;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.model.PlayListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Sound effects from the TV: a VIP-only one opens the VIP screen; a free one returns to the TV, joins the list and plays. */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    @Test
    public void aVipSoundOpensTheVipScreenAndAFreeOnePlaysOnTheTv() {
        // Stored before startTv so the TV is created with this preference already set.
        SPUtils.setParam("isFisrtUesVideo", true);
        ActivityController<MainActivity> tv = MainActivityTest.startTv();
        tv.get().findViewById(R.id.ll_select_music).performClick();
        // Robolectric does not pause the TV when it starts another activity, so the pause is done
        // here to keep the lifecycle a device would follow.
        tv.pause();
        // The intent the TV started with request code 10001, kept so the music screen's result can
        // be routed back to it.
        Intent asked = MainActivityTest.startedForResult(tv.get(), 10001);
        MusicActivity music = next(MusicActivity.class).get();
        // Lets queued work fill the list before any row is tapped.
        AppHost.run(100);

        item(music.findViewById(R.id.rv_list), 2).performClick();
        // Takes, and removes, the most recent intent started from the application.
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("music", vip.getStringExtra("page"));

        item(music.findViewById(R.id.rv_list), 1).performClick();
        // A free sound closes the music screen with a result instead of opening another screen.
        assertTrue(music.isFinishing());
        ShadowActivity result = shadowOf(music);
        // Robolectric does not pass results between activities on its own, so the code and intent
        // set by the music screen are delivered to the TV here, before resume, as on a device.
        shadowOf(tv.get()).receiveResult(asked, result.getResultCode(), result.getResultIntent());
        tv.resume();
        String sound = result.getResultIntent().getStringExtra("data");
        assertEquals(sound, MainActivityTest.playing(tv.get()));
        // Holds only if the play list table was empty before the pick, since the first row is
        // read.
        assertEquals(sound, LitePal.findAll(PlayListData.class).get(0).getPath());
    }
}
