/*
 * Tests MainActivity, the TV screen, by starting WelcomeActivity with the isFirst and isGuide
 * flags set and following each started activity until the TV. Static helpers, shared with
 * FullActivityTest, read the ExoPlayer behind the StyledPlayerView, add links through the
 * select-file dialogs and open the play list. Other helpers wait for activity-for-result requests
 * and check that the player is released on destroy. The tests cover the play list stored through
 * LitePal, gallery picks after a permission prompt, the remote's skip, pause and volume buttons,
 * full screen for VIPs, the update offer and the promote page.
 */
package com.garrivo.gudianshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.dialog.UpdateDialog;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.AppHost;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.model.PlayListData;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The TV screen's jobs, from the app's start against the stand-in server. Tests that set "isFisrtUesVideo" start
 * as a user who has had the first-use demo video, with an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app from its launcher as a user past the guide and returns the TV. */
    static ActivityController<MainActivity> startTv() {
        // Starting the server first sets backend.url before WelcomeActivity sends its requests.
        AppHost.server();
        SPUtils.setParam("isFirst", true);
        SPUtils.setParam("isGuide", true);
        // open_video is registered with Robolectric's MediaPlayer so the app can play it during
        // startup.
        AppHost.mediaPlayerKnows(R.raw.open_video);
        // The welcome controller is not kept; next() picks up whatever the welcome screen starts
        // from the application's queue.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return next(MainActivity.class);
    }

    /** Starts each screen the app asks for, as Android would, until the wanted one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            // Start requests from any activity are read from the application shadow, so the loop
            // waits there. Each intent taken is built and set up even when it is not the wanted
            // class, as Android would show it.
            AppHost.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent intent = shadowOf(app).getNextStartedActivity();
            try {
                Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(started, intent).setup();
                // Classes are compared exactly, so a subclass of cls would not end the loop; if
                // the app never starts cls, the test fails through AppHost's wait timeout.
                if (started == cls) {
                    return (ActivityController<T>) controller;
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A visitor login through the login dialog; the server's record is marked paid and the TV learns it on resume. */
    static void becomeVip(ActivityController<MainActivity> tv) {
        // A one-element array lets the anonymous listener record success, since inner classes
        // capture only effectively final locals.
        boolean[] answered = {false};
        LoginDialog login = new LoginDialog(tv.get(), new LoginListener() {
            @Override
            public void LoginSuccess() {
                answered[0] = true;
            }

            @Override
            public void LoginFail() {
            }
        });
        login.show();
        login.findViewById(com.calbevik.common.R.id.img_privacy).performClick();
        // The privacy image is clicked before the visitor button, the same order LoginActivityTest
        // uses.
        login.findViewById(com.calbevik.common.R.id.tv_tourist_login).performClick();
        AppHost.waitUntil(() -> answered[0]);
        // markVip receives the token the visitor login saved in SPUtils and must return true for
        // that record.
        assertTrue(AppHost.server().markVip((String) SPUtils.getParam("token", "")));
        // Pausing and resuming the TV makes it read the account again, and the wait ends once
        // CApplication reports VIP.
        tv.pause().resume();
        AppHost.waitUntil(() -> CApplication.getInstance().getIsVip());
    }

    static Player player(Activity activity) {
        return ((StyledPlayerView) activity.findViewById(R.id.video_view)).getPlayer();
    }

    static String playing(Activity activity) {
        Player player = player(activity);
        // Asserts playWhenReady before reading the current item's URI, so a paused player fails
        // here instead of returning a URI.
        assertTrue(player.getPlayWhenReady());
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static void addLink(Activity tv, String link) {
        tv.findViewById(R.id.ll_select_file).performClick();
        // Each click opens a new dialog, so getLatestDialog returns the one just shown: first the
        // file chooser, then the link dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_net).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_add_net)).setText(link);
        add.findViewById(R.id.tv_add_net).performClick();
    }

    private static RecyclerView openPlayList(Activity tv) {
        tv.findViewById(R.id.ll_show_paly_list).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // Runs 100 ms of the main looper so the list lays out and its view holders exist for
        // item().
        AppHost.run(100);
        return list;
    }

    /** Waits for the screen to ask for a result with the request code and returns what it asked. */
    static Intent startedForResult(Activity activity, int requestCode) {
        Intent[] found = {null};
        // Requests with other codes are taken and ignored; the wait ends when one with the given
        // code appears.
        AppHost.waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.requestCode == requestCode) {
                found[0] = next.intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Closes the screen as Android does and checks that its player is released (its playback thread ends). */
    static void destroyReleasesThePlayer(ActivityController<?> screen) throws InterruptedException {
        // The playback thread is captured first so its end can be awaited after destroy. Release
        // should quit its looper, ending the thread within the 5-second join.
        Thread playback = ((ExoPlayer) player(screen.get())).getPlaybackLooper().getThread();
        screen.pause().stop().destroy();
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so callers run
        // the looper first, as openPlayList does.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void emptyListAndEmptyLinkToastThenALinkJoinsAndPlays() throws Exception {
        // Setting isFisrtUesVideo to true means the list starts empty, so the switch button
        // toasts.
        SPUtils.setParam("isFisrtUesVideo", true);
        MainActivity tv = startTv().get();
        tv.findViewById(R.id.img_switch).performClick();
        assertEquals("播放列表为空，请添加", ShadowToast.getTextOfLatestToast());

        addLink(tv, "");
        assertEquals("链接不能为空", ShadowToast.getTextOfLatestToast());
        String link = AppHost.server().getOrigin() + "/files/tv-1.mp4";
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // From here on the create listener records each MediaPlayer the app makes, so
        // sounds.get(0) is the first one created after the listener is set.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        addLink(tv, link);
        assertEquals(link, playing(tv));
        assertEquals(link, LitePal.findAll(PlayListData.class).get(0).getPath());

        // a clip from a server that has not answered yet is still loading when the next one is picked
        AppHost.waitUntil(() -> player(tv).getPlayerError() != null); // the stand-in's clip is no real video
        // The ServerSocket never reads or answers, so the player stays loading; the down button
        // must then switch playback back to the first link.
        try (ServerSocket slow = new ServerSocket(0)) {
            addLink(tv, "http://127.0.0.1:" + slow.getLocalPort() + "/tv.mp4");
            AppHost.waitUntil(player(tv)::isLoading);
            tv.findViewById(R.id.img_down_video).performClick();
            assertEquals(link, playing(tv));
        }
        // the power-on sound's player is released once it has played
        AppHost.run(500);
        // After 500 ms of looper time, the first recorded MediaPlayer must be in END, the state it
        // reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, sounds.get(0).getState());
    }

    @Test
    public void playListPicksDeletesAndClearsAndSurvivesARestart() throws Exception {
        ActivityController<MainActivity> first = startTv();
        // Without isFisrtUesVideo, one item appears in the list on its own, and the test waits for
        // it before adding a link.
        AppHost.waitUntil(() -> LitePal.findAll(PlayListData.class).size() == 1);
        String link = AppHost.server().getOrigin() + "/files/tv-2.mp4";
        addLink(first.get(), link);
        // Destroying the first TV and starting a new one checks that both entries are reloaded
        // from LitePal.
        destroyReleasesThePlayer(first);

        MainActivity tv = startTv().get();
        RecyclerView list = openPlayList(tv);
        assertEquals(2, list.getAdapter().getItemCount());
        item(list, 1).performClick();
        assertEquals(link, playing(tv));

        list = openPlayList(tv);
        // Deleting row 0 leaves the added link as the only stored row; clearing then empties both
        // the adapter and the table.
        item(list, 0).findViewById(R.id.img_delete_file).performClick();
        assertEquals(link, LitePal.findAll(PlayListData.class).get(0).getPath());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_list).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(LitePal.findAll(PlayListData.class).isEmpty());
    }

    @Test
    public void galleryPicksJoinAfterThePermissionAndTheRemoteSteersThem() throws Exception {
        SPUtils.setParam("isFisrtUesVideo", true);
        MainActivity tv = startTv().get();
        tv.findViewById(R.id.ll_select_file).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_video).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        String[] asked = shadowOf(tv).getLastRequestedPermission().requestedPermissions;
        // Waits until an activity-for-result with code 101 is recorded, the same code passed back
        // below with the grant result.
        startedForResult(tv, 101);
        // the system's prompt: the user grants
        shadowOf(tv.getApplication()).grantPermissions(asked);
        // new int[n] is all zeros, and zero is PERMISSION_GRANTED, so each requested permission is
        // reported granted.
        tv.onRequestPermissionsResult(101, asked, new int[asked.length]);

        tv.findViewById(R.id.ll_select_file).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_video).performClick();
        Intent gallery = startedForResult(tv, PictureConfig.CHOOSE_REQUEST);
        // the gallery returns two picked clips, as PictureSelector does
        ArrayList<LocalMedia> picks = new ArrayList<>();
        // Copies of the raw resource give the player two real local files to play.
        for (String name : new String[]{"a.wav", "b.wav"}) {
            File file = new File(tv.getCacheDir(), name);
            Files.copy(tv.getResources().openRawResource(R.raw.open_video), file.toPath());
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            picks.add(media);
        }
        // putIntentResult packs the picks the way PictureSelector's own result does, so the TV
        // reads them as a gallery return.
        shadowOf(tv).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picks));
        assertEquals(picks.get(0).getPath(), playing(tv));
        assertEquals(2, LitePal.findAll(PlayListData.class).size());

        Player player = player(tv);
        // Skipping is tested only once the first pick is playing and no longer loading.
        AppHost.waitUntil(() -> player.isPlaying() && !player.isLoading());
        // With two items, up from the first pick moves to the second, and down from there returns
        // to the first.
        tv.findViewById(R.id.img_up_video).performClick();
        assertEquals(picks.get(1).getPath(), playing(tv));
        tv.findViewById(R.id.img_down_video).performClick();
        assertEquals(picks.get(0).getPath(), playing(tv));

        AppHost.waitUntil(() -> player.isPlaying() && !player.isLoading());
        tv.findViewById(R.id.img_pause_start).performClick();
        assertFalse(player.getPlayWhenReady());
        tv.findViewById(R.id.img_pause_start).performClick();
        assertTrue(player.getPlayWhenReady());

        AudioManager audio = (AudioManager) tv.getSystemService(Activity.AUDIO_SERVICE);
        // Volume starts at 5, so one add and two subtracts give 6 and then 4, one step per click.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        tv.findViewById(R.id.img_add_volume).performClick();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tv.findViewById(R.id.img_sub_volume).performClick();
        tv.findViewById(R.id.img_sub_volume).performClick();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void fullScreenIsForVipsElseTheVipScreen() {
        SPUtils.setParam("isFisrtUesVideo", true);
        ActivityController<MainActivity> tv = startTv();
        String link = AppHost.server().getOrigin() + "/files/tv-3.mp4";
        addLink(tv.get(), link);
        tv.get().findViewById(R.id.img_full_screen).performClick();
        // Before the user is a VIP, full screen opens VipActivity instead of FullActivity.
        assertEquals(VipActivity.class.getName(), shadowOf(tv.get()).getNextStartedActivity().getComponent().getClassName());

        becomeVip(tv);
        tv.get().findViewById(R.id.img_full_screen).performClick();
        Intent full = shadowOf(tv.get()).getNextStartedActivity();
        assertEquals(FullActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen intent carries the current PlayListData under "data", the key
        // FullActivityTest also uses.
        assertEquals(link, ((PlayListData) full.getSerializableExtra("data")).getPath());
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() {
        MainActivity tv = startTv().get();
        // The update offer depends on the server's answer, so the test waits for an UpdateDialog
        // to appear.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(com.calbevik.common.R.id.btn_update).performClick();
        assertFalse(update.isShowing());
        Intent view = shadowOf(tv).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The update button dismisses the dialog and opens the server's apk file with ACTION_VIEW.
        assertEquals(AppHost.server().getOrigin() + "/files/gudianshi-1.0.7.apk", view.getDataString());
    }

    @Test
    public void thePromoteEntryShowsThePromotePage() {
        MainActivity tv = startTv().get();
        String page = AppHost.server().getOrigin() + "/files/promote.html";
        // The TV's embedded WebView loads promote.html from the server, and the visible entry
        // image then opens WebActivity on the same page.
        assertEquals(page, shadowOf((WebView) tv.findViewById(R.id.webview)).getLastLoadedUrl());
        View entry = tv.findViewById(R.id.img_start_webView);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        WebActivity web = next(WebActivity.class).get();
        assertEquals(page, shadowOf((WebView) web.findViewById(com.calbevik.common.R.id.webview1)).getLastLoadedUrl());
    }
}
