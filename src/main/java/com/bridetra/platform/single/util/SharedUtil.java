/*
 * Key-value store over the private preferences file dk_shared, which is separate from
 * SettingsStore's file. Each getInstance call gives a new wrapper, and saves commit synchronously.
 * The verify test reads auth state from this same file.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的键值存储
 */
public class SharedUtil {

    private final SharedPreferences preferences;

    private SharedUtil(Context context) {
        preferences = context.getSharedPreferences("dk_shared", Context.MODE_PRIVATE);
    }

    public static SharedUtil getInstance(Context context) {
        return new SharedUtil(context);
    }

    /**
     * Gives null for a key that was never saved.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
