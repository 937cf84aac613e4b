/*
 * Static readers of app facts from the Context and of the default time zone; only getVersionName
 * catches a failure.
 */
package com.calbedor.ta.proguard.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.TimeZone;

public class AppInfoUtils {

    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when the app has no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 读取失败时返回空字符串。
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logException("getVersionName()", e);
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getTimeZone() {
        // An ID such as "Europe/Berlin", taken from the JVM default, which follows the device
        // setting.
        return TimeZone.getDefault().getID();
    }
}
