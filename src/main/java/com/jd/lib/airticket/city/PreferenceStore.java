/*
 * Lazily created singleton wrapping the app's default SharedPreferences, taken from JdSdk's
 * application object. Writes use commit, so each put blocks until the value is stored; missing
 * keys read back as an empty string or false.
 */
package com.jd.lib.airticket.city;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weltetia.jdsdk.JdSdk;

/**
 * 偏好设置存储助手类
 */
public final class PreferenceStore {
    private static PreferenceStore instance;
    private SharedPreferences preferences;

    /**
     * synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
            instance.preferences = PreferenceManager.getDefaultSharedPreferences(JdSdk.getInstance().getApplication());
        }
        return instance;
    }

    public final void putString2(String key, String s) {
        preferences.edit().putString(key, s).commit();
    }

    public final void putBoolean2(String key, boolean b) {
        preferences.edit().putBoolean(key, b).commit();
    }

    public final String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public final boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
