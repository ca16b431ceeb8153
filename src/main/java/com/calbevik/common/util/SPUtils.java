/*
 * Reads and writes the app's default shared preferences, choosing the typed getter or putter from
 * the runtime type of the value passed in. Each call fetches the preferences again through the
 * application instance, and writes go out with apply, so they are committed in the background.
 */
package com.calbevik.common.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calbevik.common.CApplication;

/**
 * 本地保存的键值，按默认值/保存值的类型读写
 */
public class SPUtils {

    private static SharedPreferences getSp() {
        return PreferenceManager.getDefaultSharedPreferences(CApplication.getInstance());
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = getSp();
        // The default's type picks the getter, so a key must be read with a default of the type it
        // was saved with; getParam("n", 0) reads an int.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Any other default, including null or a Double, gives null without reading the key.
        return null;
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = getSp().edit();
        // A null value goes to putString, which on Android removes the key; values of types
        // outside the five handled here are not written.
        if (object == null || object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        }
        editor.apply();
    }

    public static void clearAll() {
        getSp().edit().clear().apply();
    }
}
