/*
 * Static probes for device data: screen size in pixels, the configured locale, whether an su
 * binary exists at either of two fixed paths, the ANDROID_ID, and a display name for the device.
 * The methods share no state and can be called in any order. Those that take a Context read
 * through its resources or content resolver; the rest need none.
 */
package com.calbedor.ta.proguard.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.Locale;

public class DeviceScreenUtils {

    public static int getWidth() {
        // Reads the system Resources, so no Context is needed and the value can be read before any
        // Context exists.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * 系统中存在 su 程序时视为已 root。
     */
    public static boolean isJailbroken() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    /**
     * 机器码：Settings.Secure.ANDROID_ID。
     */
    public static String getMachineCode(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 用户在系统设置中给设备起的名称；没有时为设备型号。
     */
    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), "device_name");
        // Only null falls back to Build.MODEL, so an empty name stored in the setting is returned
        // as it is.
        return name == null ? Build.MODEL : name;
    }
}
