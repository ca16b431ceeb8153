/*
 * Starts FullActivity with a type-3 PlayListData whose path points at a file on the local
 * BackendServer. It checks that the player is playing that path, that the back image finishes the
 * activity, and that destroying it releases the player. The player checks reuse MainActivityTest's
 * helpers.
 */
package com.garrivo.gudianshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garrivo.gudianshi.AppHost;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.model.PlayListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FullActivityTest {

    @Test
    public void playsTheItemItWasGivenAndBackClosesIt() throws Exception {
        PlayListData data = new PlayListData();
        data.setType(3);
        data.setPath(AppHost.server().getOrigin() + "/files/tv-4.mp4");
        // The item travels as a Serializable extra under "data", the same key MainActivity's
        // full-screen intent carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullActivity.class).putExtra("data", data);
        ActivityController<FullActivity> controller = Robolectric.buildActivity(FullActivity.class, intent).setup();
        FullActivity full = controller.get();
        assertEquals(data.getPath(), MainActivityTest.playing(full));

        full.findViewById(R.id.img_back).performClick();
        assertTrue(full.isFinishing());
        MainActivityTest.destroyReleasesThePlayer(controller);
    }
}
