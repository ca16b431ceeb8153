/*
 * Shows an UpdateDialog inside a running WebActivity and presses its cancel button. For a forced
 * update, cancel reaches the listener's exit, which here calls AppManager.appExit and finishes
 * every started activity. For a normal update, cancel only dismisses the dialog.
 */
package com.calbevik.common.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calbevik.common.R;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.model.UpdateData;
import com.calbevik.common.myinterface.UpdateListener;
import com.calbevik.common.util.AppManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cancel of a forced update leaves the app (as the screens' listeners do); of a normal one it only closes. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /**
     * Builds a WebActivity through its full lifecycle with a "url" extra, so the dialog has a live
     * window to attach to.
     */
    private Activity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "http://docs-01.example/");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private UpdateDialog cancel(Activity activity, int isForce) {
        // isForce is spliced into the JSON, so passing 1 or 0 selects the two cancel paths; the
        // other fields only fill the dialog's text.
        UpdateData data = new Gson().fromJson("{\"isForce\":" + isForce + ",\"versionName\":\"1.1\",\"content\":\"修复已知问题\"}", UpdateData.class);
        UpdateDialog dialog = new UpdateDialog(activity, data, new UpdateListener() {
            @Override
            public void exit() {
                AppManager.getInstance().appExit();
            }

            @Override
            public void update() {
            }

            @Override
            public void dismiss() {
            }
        });
        // The dialog must be shown before findViewById can reach the cancel button in its inflated
        // layout.
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        return dialog;
    }

    @Test
    public void cancelOfForcedUpdateExitsTheApp() {
        Activity first = start();
        // Two activities are started so the final check proves that appExit finishes more than the
        // one hosting the dialog.
        Activity second = start();
        assertFalse(cancel(second, 1).isShowing());
        assertTrue(first.isFinishing() && second.isFinishing());
    }

    @Test
    public void cancelOfNormalUpdateOnlyClosesTheDialog() {
        Activity activity = start();
        assertFalse(cancel(activity, 0).isShowing());
        assertFalse(activity.isFinishing());
    }
}
