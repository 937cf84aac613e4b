/*
 * Wraps android.util.Log at five levels, each printing only while the DEBUG constant is true,
 * which it is here.
 */
package com.solbefen.receiver;

import android.util.Log;

/**
 * This is separate from com.ralrara.framework.util.LogUtil. Every level is gated by the compile-time
 * DEBUG flag.
 */
public class LogUtil {
    public static void logVerbose(String tag, String message){
        if (DEBUG) {
            Log.v(tag, message);
        }
    }

    public static void logDebug(String tag, String message){
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void logInfo(String tag, String message){
        if (DEBUG) {
            Log.i(tag, message);
        }
    }

    public static void logWarning(String tag, String message){
        if (DEBUG) {
            Log.w(tag, message);
        }
    }

    public static void logError(String tag, String message){
        if (DEBUG) {
            Log.e(tag, message);
        }
    }

    /**
     * Because this is a compile-time constant, setting it false silences every level and lets the
     * compiler drop the guarded calls.
     */
    private static final boolean DEBUG = true;
}
