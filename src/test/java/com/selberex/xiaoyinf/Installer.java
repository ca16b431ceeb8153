package com.selberex.xiaoyinf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.content.FileProvider;

import com.garrivo.gudianshi.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** The device's package installer in the tests: the APK the app hands to it. */
public final class Installer {

    private Installer() {
    }

    /**
     * A device keeps one external files directory; Robolectric gives each test a new one, while FileProvider keeps
     * the roots of the first it saw: a test that installs starts with them forgotten.
     */
    public static void fresh() {
        try {
            // FileProvider caches the path roots of each authority in this static map; emptying it
            // makes the next lookup read this test's directories.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to hand an APK to the installer and returns the intent. */
    public static Intent next() {
        // Peek while waiting so the intent is still there to be taken.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Any other started activity fails the test.
        if (!"application/vnd.android.package-archive".equals(intent.getType())) {
            throw new AssertionError("not an APK install: " + intent);
        }
        return intent;
    }

    /** The file name of the APK handed to the installer. */
    public static String apk() {
        String data = next().getData().toString();
        // The last path segment is the file name: a URI ending in x.apk gives x.apk.
        return data.substring(data.lastIndexOf('/') + 1);
    }
}
