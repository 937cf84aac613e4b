/*
 * Keeps one random UUID per install under key uuid, in the same preferences file that PrefsUtils
 * uses.
 */
package com.calbedor.ta.proguard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class IDUtils {

    private static final String UUID_KEY = "uuid";

    /**
     * 第一次调用时生成随机 UUID 并保存，之后总是返回保存的值。
     */
    public static synchronized String getUuid(Context context) {
        // synchronized so that two first calls cannot each make a different UUID; apply() updates
        // the in-memory prefs at once, so the next call reads the stored value.
        SharedPreferences prefs = context.getSharedPreferences(PrefsUtils.PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(UUID_KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(UUID_KEY, uuid).apply();
        }
        return uuid;
    }
}
