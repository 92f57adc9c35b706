/*
 * Reads and writes the platform's settings in the private preferences file dk_settings. Each
 * getInstance call wraps a new handle, and every put uses commit, so the value is written before
 * the call returns. DKVerifyActivityTest sets the verify flags through this class.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 平台的设置存储
 */
public class SettingsStore {

    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("dk_settings", Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context) {
        return new SettingsStore(context);
    }

    /**
     * A missing key gives null here, while getInt gives 0 and getBoolean gives false.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getStringWithDefault(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Alias of putString, with the same synchronous commit.
     */
    public void put(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getIntWithDefault(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
