/*
 * Robolectric tests for showDownlaod on TextActivity, which downloads an APK from downloadUrl into
 * the app's external downloads directory and hands it to Installer. Each test resets Installer,
 * sets the URL and starts the download, then checks the file on disk, the name Installer received,
 * the toast and whether the dialog closed. URLs point either at AppHost's server or at a local
 * HttpServer that sends no length or cuts the body short.
 */
package com.calbevik.common.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.os.Environment;

import com.garrivo.gudianshi.AppHost;
import com.sun.net.httpserver.HttpServer;
import com.selberex.xiaoyinf.Installer;
import com.selberex.xiaoyinf.activity.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

/** The offers' APK download (BaseActivity.showDownlaod): from the server into the app's downloads, then to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {

    /**
     * Calls Installer.fresh before building the screen, then points downloadUrl at the given
     * address for showDownlaod to read.
     */
    private TextActivity screen(String downloadUrl) {
        Installer.fresh();
        TextActivity screen = Robolectric.buildActivity(TextActivity.class).setup().get();
        screen.downloadUrl = downloadUrl;
        return screen;
    }

    /**
     * Where a download is expected to land: the URL's last segment plus ".apk", so offer-app.apk
     * becomes offer-app.apk.apk.
     */
    private static File apk(TextActivity screen, String name) {
        return new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".apk");
    }

    /** A server that sends 4096 bytes without a length (chunked), or announces them and breaks off after 100. */
    private static String sender(boolean breaksOff) throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // For sendResponseHeaders, a length of 0 means a chunked body with no length, while
            // 4096 promises exactly that many bytes; when breaking off, only 100 are written
            // before closing.
            exchange.sendResponseHeaders(200, breaksOff ? 4096 : 0);
            exchange.getResponseBody().write(new byte[breaksOff ? 100 : 4096]);
            exchange.close();
        });
        server.start();
        // The handler sits on "/", so any file name appended after /files/ reaches it, and it
        // ignores the path.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    /**
     * Waits for the 下载失败 toast, then requires the dialog to be closed and no file at the expected
     * path, so a partial download must not remain.
     */
    private static void failed(TextActivity screen, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertFalse(apk(screen, name).exists());
    }

    /**
     * Fetches the served bytes a second time and compares them with the saved file, so the file
     * must be the complete body.
     */
    @Test
    public void downloadsTheApkAndHandsItToTheInstaller() throws Exception {
        String url = AppHost.server().getOrigin() + "/files/offer-app.apk";
        TextActivity screen = screen(url);
        screen.showDownlaod();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No wait comes before this check, so the hand-off is expected to have happened by the
        // time showDownlaod returns.
        assertEquals("offer-app.apk.apk", Installer.apk());
        assertFalse(dialog.isShowing());
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk(screen, "offer-app.apk").toPath()));
        }
    }

    /**
     * A file already at the target path goes to the installer unchanged; its three bytes surviving
     * shows that no download overwrote it.
     */
    @Test
    public void anApkDownloadedBeforeGoesStraightToTheInstaller() throws Exception {
        TextActivity screen = screen(AppHost.server().getOrigin() + "/files/kept-app.apk");
        File kept = apk(screen, "kept-app.apk");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[]{1, 2, 3});
        screen.showDownlaod();
        assertEquals("kept-app.apk.apk", Installer.apk());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(kept.toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A chunked answer with no length still yields an APK for the installer.
     */
    @Test
    public void anApkSentWithoutItsLengthGoesToTheInstaller() throws Exception {
        screen(sender(false) + "chunked-app.apk").showDownlaod();
        assertEquals("chunked-app.apk.apk", Installer.apk());
    }

    /**
     * A path under /yg-api/ gets an error answer from AppHost's server, which must count as a
     * failed download and leave no file.
     */
    @Test
    public void anErrorAnswerIsNoApk() {
        TextActivity screen = screen(AppHost.server().getOrigin() + "/yg-api/no-app.apk");
        screen.showDownlaod();
        failed(screen, "no-app.apk");
    }

    /**
     * After a cut-off download leaves no file, a second attempt from a full source must download
     * again and save all 4096 bytes.
     */
    @Test
    public void aDownloadBrokenOffSaysSoAndIsDownloadedAgain() throws Exception {
        TextActivity screen = screen(sender(true) + "cut-app.apk");
        screen.showDownlaod();
        failed(screen, "cut-app.apk");
        // Points the retry at AppHost's server under the same file name, so the same target path
        // is used.
        screen.downloadUrl = AppHost.server().getOrigin() + "/files/cut-app.apk";
        screen.showDownlaod();
        assertEquals("cut-app.apk.apk", Installer.apk());
        assertEquals(4096, apk(screen, "cut-app.apk").length());
    }

    /**
     * Nothing is expected to listen on port 1 of localhost, so the connection itself fails rather
     * than returning an HTTP error.
     */
    @Test
    public void aFailedDownloadSaysSo() {
        TextActivity screen = screen("http://localhost:1/files/gone-app.apk");
        screen.showDownlaod();
        failed(screen, "gone-app.apk");
    }
}
