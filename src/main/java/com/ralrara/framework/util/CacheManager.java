/*
 * Stores cached server data as strings in a private SharedPreferences file of its own, through one
 * lazily created instance. Every read and write fetches that file through prefs() from the
 * application object, so the application must exist before use. clearCache empties only this file
 * and leaves PreferenceUtil's settings file untouched.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrara.framework.activity.NyApplication;

/**
 * Cached server data (channel lists, news lists as JSON), kept apart from the settings so that
 * "clear cache" can drop it all.
 */
public class CacheManager {
    private static final String CACHE_NAME = "ny_data_cache";

    private static CacheManager instance;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return NyApplication.getInstance().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void clearCache() {
        prefs().edit().clear().apply();
    }
}
