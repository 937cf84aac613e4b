/*
 * Wraps one private SharedPreferences file behind a lazily created singleton that UserPrefs
 * extends. Every accessor fetches the file through prefs() from the application object, and writes
 * use apply, so they reach memory at once and disk later. Typed getters return the given default
 * when the key is missing; getString(key) defaults to "".
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrara.framework.activity.NyApplication;

/**
 * The app's key-value settings: user data after login, switches (day/night, font size, theme) and
 * cached server config, kept in one SharedPreferences file.
 */
public class PreferenceUtil {
    private static final String PREFS_NAME = "ny_prefs";
    private static final String KEY_HEAD_IMG = "headImg";
    private static final String KEY_USER_DATA = "userData";
    private static final String KEY_ALLOW_FLOAT = "isAllowFloat";
    private static final String KEY_AUDIO_PLAYED = "audio_played_";

    private static PreferenceUtil instance;

    /**
     * Protected so UserPrefs can subclass it; a UserPrefs object reads and writes the same file,
     * since prefs() names the file by the constant.
     */
    protected PreferenceUtil() {
    }

    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil();
        }
        return instance;
    }

    /**
     * The Context comes from the application, so the settings can be used without an Activity.
     */
    protected SharedPreferences prefs() {
        return NyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public String getStringOrDefault(String key, String defValue) {
        return getString(key, defValue);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Stores a Boolean, Integer, Long or String under its own type; anything else as its text.
     */
    public void put(String key, Object value) {
        // A Short, Double or other type is not matched here and is stored as text, e.g. 2.5
        // becomes "2.5".
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else {
            // A null value is written as a null string, which SharedPreferences treats like
            // removing the key.
            putString(key, value == null ? null : value.toString());
        }
    }

    /**
     * Removes the value stored under key.
     */
    public void clear(String key) {
        prefs().edit().remove(key).apply();
    }

    public String getAvatar() {
        return getString(KEY_HEAD_IMG);
    }

    public void setAvatar(String url) {
        putString(KEY_HEAD_IMG, url);
    }

    public void setHeadImg(String url) {
        setAvatar(url);
    }

    public void setUserData(String data) {
        putString(KEY_USER_DATA, data);
    }

    public boolean isAllowFloat() {
        // Defaults to true, so floating is allowed until false is stored.
        return getBoolean(KEY_ALLOW_FLOAT, true);
    }

    public boolean isAudioPlayed(int audioId) {
        // Each audio has its own key, e.g. id 42 is stored under "audio_played_42".
        return getBoolean(KEY_AUDIO_PLAYED + audioId, false);
    }

    public void setAudioPlayed(int audioId) {
        putBoolean(KEY_AUDIO_PLAYED + audioId, true);
    }
}
