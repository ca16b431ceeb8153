package com.garrivo.gudianshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calbevik.common.net.HttpBuiler;
import com.garrivo.server.BackendServer;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The host's part in the tests and the start command: the stand-in server, the main looper's clock, and starting the screens the app asks for. */
public final class AppHost {
    /**
     * Both live across tests in one JVM. The server is started only once, and app holds the
     * Application that the last call saw.
     */
    private static BackendServer server;
    private static Application app;

    private AppHost() {
    }

    /** The stand-in server, started once, with backend.url pointing the app at it. Call it before the test's first screen. */
    public static BackendServer server() {
        // Robolectric gives each test a new Application, so a change means a new test has begun
        // and the earlier test's answers are drained first.
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            dropEarlierAnswers();
        }
        if (server == null) {
            try {
                server = new BackendServer();
                server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set after start(0) so the origin carries the port the system picked.
            System.setProperty("backend.url", server.getOrigin());
        }
        return server;
    }

    /** The data the stand-in server serves (its data.json), for a test that changes it and puts it back. */
    public static JsonObject serverData() {
        try {
            // The server's private data field is read by reflection, so renaming it fails here at
            // run time, not at compile time.
            Field field = BackendServer.class.getDeclaredField("data");
            field.setAccessible(true);
            return (JsonObject) field.get(server());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Dispatcher dispatcher() {
        try {
            Field field = HttpBuiler.class.getDeclaredField("client");
            field.setAccessible(true);
            // The client is a static field of HttpBuiler, hence get(null).
            return ((OkHttpClient) field.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers to an earlier test's requests land after Robolectric has reset the app: let them land, then drop them. */
    private static void dropEarlierAnswers() {
        try {
            // Waits at most 500 times 10 ms, about 5 s, for the earlier test's calls to end, then
            // goes on regardless.
            for (int i = 0; i < 500 && dispatcher().runningCallsCount() > 0; i++) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Clears the main queue so callbacks posted by those late answers never run in the new
        // test.
        Shadow.<ShadowPausedMessageQueue>extract(Looper.getMainLooper().getQueue()).reset();
    }

    /** Waits until the app's requests are answered and the answers have run. */
    public static void waitForAnswers() {
        // No running calls is not enough, because answers post their work to the main looper, so
        // the looper runs 100 ms more.
        waitUntil(() -> dispatcher().runningCallsCount() == 0);
        run(100);
    }

    /** The device's media player knows the app's raw sound (Robolectric's player plays only what it is told of). */
    public static void mediaPlayerKnows(int rawRes) {
        String uri = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + rawRes;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Runs the main looper, its clock moving on, until the condition holds (network answers arrive meanwhile). */
    public static void waitUntil(BooleanSupplier condition) {
        // The 15 s limit is wall time, not looper time, since network answers arrive in real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            step();
        }
    }

    /** Lets the app run for the given time of its clock. */
    public static void run(long millis) {
        // Moves in 50 ms steps, rounding up. For example, run(120) makes three steps, 150 ms, and
        // any value from 1 to 50 makes one.
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    private static void step() {
        // Each step moves the looper clock 50 ms, then sleeps 5 ms of real time so network threads
        // get to deliver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start a screen and starts it, as Android would. */
    public static Activity startNext() {
        // Peeking leaves the intent queued while waiting; the get below takes it off.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The intent must name its component, so only explicit starts can be followed here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no screen " + intent.getComponent(), e);
        }
    }
}
