/*
 * Forwards each call to the same-named LogUtil method, so tags and levels match LogUtil; log goes
 * to info level.
 */
package com.ralrara.framework.util;

/**
 * The same log as LogUtil, under the names some screens use.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void d(String msg) {
        LogUtil.d(msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.log(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    /**
     * Logs under LogUtil's default tag "NyApp" with the stack trace.
     */
    public static void error(Throwable t) {
        LogUtil.error(t);
    }

    public static void logError(String tag, String msg) {
        LogUtil.logError(tag, msg);
    }
}
