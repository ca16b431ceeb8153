/*
 * Starts GuideActivity and clicks its next button through the pages. The final label must appear
 * only on the fourth page, and isGuide must stay false until the last click. That click stores
 * isGuide, finishes the guide and asks to start MainActivity.
 */
package com.garrivo.gudianshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.AppHost;
import com.garrivo.gudianshi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void fourPagesThenStartSavesTheGuideAndOpensTheTv() {
        AppHost.server();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Button next = guide.findViewById(R.id.btn_guide_next);
        // Three clicks move from page 1 to page 4; before each click the button must not yet show
        // the final label.
        for (int page = 1; page < 4; page++) {
            assertFalse("开始使用".contentEquals(next.getText()));
            next.performClick();
        }
        assertEquals("开始使用", next.getText().toString());
        assertFalse((Boolean) SPUtils.getParam("isGuide", false));

        next.performClick();
        assertTrue((Boolean) SPUtils.getParam("isGuide", false));
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
