/*
 * Helpers with no shared state: a main-process check through ActivityManager, a timestamp
 * formatter with a fixed pattern, a map lookup that tolerates null, and String.format with a fixed
 * locale.
 */
package com.calbedor.ta.proguard.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StringUtils {

    /**
     * 当前进程名与包名相同时为主进程。
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service, a missing process list or no matching pid all give false, so an
        // unknown state counts as not the main process.
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // A secondary process such as com.pkg:push has a processName that differs from the
                // package name, so it is not the main process.
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    /**
     * 时间格式 yyyyMMddHHmmssSSS，例如 20180323101530123。
     */
    public static String formatTime(long timestamp) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
        // uses the default time zone, and Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(timestamp));
    }

    /**
     * 缺失的 key 或 null 的 map 返回 null，其他值返回其字符串形式。
     */
    public static String getString(Map<String, ?> map, String key) {
        if (map == null) return null;
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    public static String format(String format, Object... args) {
        // Locale.US keeps the decimal point a dot, e.g. format("%.2f", 1.5) gives "1.50" whatever
        // the device locale.
        return String.format(Locale.US, format, args);
    }
}
