/*
 * Checks that ShareActivity gates its download on storage permission. Once the title is set and
 * the cover list and download URL have loaded, a tap on the upload button without permission only
 * requests WRITE_EXTERNAL_STORAGE and shows no DownloadDialog. After the permission is granted, a
 * second tap leads to an APK being handed to Installer. Installer.fresh() runs before the activity
 * is built, and the last assertion reads what Installer recorded.
 */
package com.selberex.xiaoyinf.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.dialog.DownloadDialog;
import com.garrivo.gudianshi.AppHost;
import com.selberex.xiaoyinf.Installer;
import com.selberex.xiaoyinf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void listsCoversAndDownloadsTheOfferOnceStorageIsAllowed() {
        AppHost.server();
        Installer.fresh();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("无门槛使用", ((TextView) share.findViewById(com.calbevik.common.R.id.tv_title)).getText().toString());
        RecyclerView list = share.findViewById(R.id.rv_list);
        // The cover list and the downloadUrl field both fill asynchronously, so the wait covers
        // both before the button is tapped.
        AppHost.waitUntil(() -> list.getAdapter() != null && share.downloadUrl != null);
        assertTrue(list.getAdapter().getItemCount() > 0);

        share.findViewById(R.id.btn_upload).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(share).getLastRequestedPermission().requestedPermissions);
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        // Drops the activities started so far, so starts caused by the granted tap are seen on
        // their own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.btn_upload).performClick();
        // The check on the file name is exact, suffix included.
        assertEquals("share-app.apk.apk", Installer.apk());
    }
}
