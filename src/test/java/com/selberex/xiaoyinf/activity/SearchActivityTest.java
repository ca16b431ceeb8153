/*
 * Drives SearchActivity under Robolectric against the AppHost test server. The first test waits
 * for the cover list to finish loading and checks that it holds ten items. It then checks that
 * tapping a cover, or the search button with typed text, starts WebActivity with the server's
 * search page plus the query. The second test cuts the served coverImages array to three for one
 * run and puts the full array back in finally. Each openedUrl call takes the next started activity
 * recorded by the application's shadow, so every expected start needs its own call.
 */
package com.selberex.xiaoyinf.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.activity.WebActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrivo.gudianshi.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.model.ImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Fails unless the next started activity is WebActivity, then returns its "url" extra.
     * getNextStartedActivity removes the intent it returns, so a second click needs a second call.
     */
    private static String openedUrl() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void listsTenCoversAndOpensTheSearchPageOfAPickOrOfTheTypedText() {
        // The query is appended as is, with no URL encoding expected: typing 猫咪 must give the
        // origin + "/files/search.html?q=猫咪".
        String search = AppHost.server().getOrigin() + "/files/search.html?q=";
        Activity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The wait ends only when the adapter is set and the most recent dialog is no longer
        // showing. This assumes the screen shows a dialog while loading.
        AppHost.waitUntil(() -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, list.getAdapter().getItemCount());
        AppHost.run(100);

        // Clicking row 0's view must open the search for item 0's name. For example, a cover named
        // X gives the search prefix followed by X.
        list.getChildAt(0).performClick();
        ImageData first = (ImageData) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        assertEquals(search + first.getName(), openedUrl());

        // With the box empty, the tap gives a toast and no started activity, so openedUrl is not
        // called before the text is typed.
        screen.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_search)).setText("猫咪");
        screen.findViewById(R.id.tv_search).performClick();
        assertEquals(search + "猫咪", openedUrl());
    }

    @Test
    public void listsEveryCoverWhenThereAreTenOrFewer() {
        // The test expects that a change to the data AppHost serves is picked up by the screen
        // built next.
        JsonObject data = AppHost.serverData();
        JsonArray covers = data.getAsJsonArray("coverImages");
        JsonArray three = new JsonArray();
        // Copies the first three covers. This needs the served array to hold at least three.
        for (int i = 0; i < 3; i++) {
            three.add(covers.get(i));
        }
        data.add("coverImages", three);
        try {
            Activity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_list);
            // Unlike the first test, this one waits only for the adapter, not for a dialog to
            // close.
            AppHost.waitUntil(() -> list.getAdapter() != null);
            assertEquals(3, list.getAdapter().getItemCount());
        } finally {
            data.add("coverImages", covers);
        }
    }
}
