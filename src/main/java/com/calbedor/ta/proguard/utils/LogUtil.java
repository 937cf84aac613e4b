/*
 * Wraps android.util.Log with the fixed tag TASdk. The e, logDebug, logInfo, logError and
 * logException methods only delegate to the four core methods, so any change to a core method also
 * changes its aliases.
 */
package com.calbedor.ta.proguard.utils;

import android.util.Log;

/**
 * SDK 日志。debug/info 级别只在调试模式（debugEnabled）下输出，warn/error 总是输出。
 */
public class LogUtil {

    private static final String TAG = "TASdk";

    /**
     * volatile so that a change made on one thread is seen by logging on other threads; it starts
     * false, so debug and info stay silent until it is set.
     */
    public static volatile boolean debugEnabled;

    public static void debug(String msg) {
        if (debugEnabled) Log.d(TAG, msg);
    }

    public static void info(String msg) {
        if (debugEnabled) Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void e(String msg, Throwable e) {
        error(msg, e);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logError(String msg, Throwable e) {
        error(msg, e);
    }

    public static void logException(String msg, Throwable e) {
        error(msg, e);
    }
}
