/*
 * Resolves resources by ids written as plain integers and compares them with the names generated
 * for this build. It also checks that a second R class agrees on a view id. Finally it inflates
 * the welcome layout to confirm that its progress view is the library's NumberProgressBar.
 */
package com.garrivo.gudianshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.daimajia.numberprogressbar.NumberProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numeric ids written in the code and the hand-written R classes reach the resources they name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourcesTest {

    @Test
    public void numericIdsInTheCodeResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // Each pair compares the text behind the generated name with the text behind the literal
        // id, so an id that no longer matches its resource fails here.
        assertEquals(context.getString(com.calbevik.common.R.string.app_id), context.getString(2131886255));
        assertEquals(context.getString(com.calbevik.common.R.string.my_app_name), context.getString(2131886454));
        assertNotNull(context.getDrawable(2131689514));
        assertEquals("mydialog", context.getResources().getResourceEntryName(2131952732));
        // Both R classes must give this view the same id, since code written against one finds
        // views inflated through the other.
        assertEquals(com.selberex.xiaoyinf.R.id.ll_select_file, R.id.ll_select_file);
        View welcome = LayoutInflater.from(context).inflate(R.layout.activity_welcome, null);
        assertTrue(welcome.findViewById(R.id.npb_welcome) instanceof NumberProgressBar);
    }
}
