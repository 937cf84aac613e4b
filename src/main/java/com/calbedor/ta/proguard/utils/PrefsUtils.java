/*
 * Typed get and put wrappers over one private SharedPreferences file. Each call opens the file by
 * name through the given Context, so the methods keep no state of their own.
 */
package com.calbedor.ta.proguard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储（SharedPreferences 文件 ta_sdk）。
 */
public class PrefsUtils {

    /**
     * Package-private so that IDUtils writes into this same file; changing the name would hide
     * every value already stored.
     */
    static final String PREFS_NAME = "ta_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() writes to disk in the background: a get right after it sees the new value, but a
        // crash before the write can lose it.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
