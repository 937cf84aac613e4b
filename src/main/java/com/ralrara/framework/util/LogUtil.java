/*
 * Wraps android.util.Log at debug, info and error levels. Each alias forwards to d, i or e; the
 * two-argument d, i and e and e(Throwable) are the only methods that call Log, so a change of
 * output belongs there.
 */
package com.ralrara.framework.util;

import android.util.Log;

/**
 * The app's log: every call goes to android.util.Log under the tag given (or "NyApp").
 */
public class LogUtil {
    private static final String TAG = "NyApp";

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message print as "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * log and both print methods go to info level, not debug.
     */
    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void print(String tag, String msg) {
        i(tag, msg);
    }

    public static void print(String msg) {
        i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void e(Throwable t) {
        // The throwable's text is the message, and the throwable is passed again so its stack
        // trace is logged.
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t) {
        e(t);
    }

    public static void logError(Throwable t) {
        e(t);
    }
}
