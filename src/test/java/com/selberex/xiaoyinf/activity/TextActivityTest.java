/*
 * Checks TextActivity against the AppHost server. The first test expects the title and body to
 * show the served article. The second empties the served articles array and expects the content
 * view to stay empty. It restores the original element in finally, so later tests still see the
 * articles.
 */
package com.selberex.xiaoyinf.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.garrivo.gudianshi.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selberex.xiaoyinf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    @Test
    public void showsTheArticleUnderItsTitle() {
        AppHost.server();
        Activity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        TextView title = text.findViewById(com.calbevik.common.R.id.tv_title);
        // The title is set asynchronously, so both views are read only after it becomes non-empty.
        AppHost.waitUntil(() -> title.getText().length() > 0);
        assertEquals("使用说明", title.getText().toString());
        assertEquals("选择首页的图片即可查看详情，点击搜索框输入关键词即可搜索。",
                ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void anEmptyArticleListLeavesThePageEmpty() {
        JsonObject data = AppHost.serverData();
        JsonElement articles = data.get("articles");
        data.add("articles", new JsonArray());
        try {
            Activity text = Robolectric.buildActivity(TextActivity.class).setup().get();
            // No view changes to signal completion, so the test waits through
            // AppHost.waitForAnswers before reading the content.
            AppHost.waitForAnswers();
            assertEquals("", ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
        } finally {
            data.add("articles", articles);
        }
    }
}
