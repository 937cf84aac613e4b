/*
 * Sends error lines under one fixed tag and debug lines under the caller's tag.
 */
package com.rich.oauth.util;

import android.util.Log;

/**
 * The SDK's log.
 */
public class RichLogUtil {
    private static final String TAG = "RichAuth";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
