/*
 * Decides whether this app, a system app or the home launcher is the top-most foreground package,
 * and whether the keyguard is up. Both foreground checks use getTopPackageNameCompat on API 21 and
 * above and fall back to the first running task's top activity below it. isLauncherInForeground
 * answers only when the stored isAllowFloat preference is on, and it returns false for any
 * exception.
 */
package com.ralrara.framework.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类说明 ：判断应用处于前台
 */
public class ForegroundAppUtil {

    public static final String TAG = "AntiHijackingUtil";

    /**
     * 判断某一应用是否位于栈顶
     *
     * @param ctx ctx
     */
    public static boolean isAppInForeground(final Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // Collects every installed package flagged FLAG_SYSTEM; the top package counts as
        // foreground if it is this app or one of these.
        List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        Collections.sort(appList, new ApplicationInfo.DisplayNameComparator(pm));
        List<String> packageList = new ArrayList<String>();
        for (ApplicationInfo applicationInfo : appList) {
            if ((ApplicationInfo.FLAG_SYSTEM & applicationInfo.flags) != 0) {
                packageList.add(applicationInfo.packageName);
            }
        }
        int api = 0;
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // The SDK string is parsed by hand; a non-numeric value leaves api at 0 and takes the
            // pre-21 running-task path.
            api = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        String packageName = null;
        if (api >= 21)
            packageName = getTopPackageNameCompat(ctx);
        else
            packageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        // A null top package, e.g. when no foreground process matched, yields false.
        if (packageName != null) {
            if (packageName.equals(ctx.getPackageName())) {
                return true;
            }
            for (String systemPackage : packageList) {
                if (systemPackage.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the hidden processState field by reflection and returns the process name of the first
     * IMPORTANCE_FOREGROUND process whose state equals 2, or null if none matches.
     */
    private static String getTopPackageNameCompat(Context ctx) {
        String topPackageName = null;
        Field processStateField = null;
        try {
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo foregroundApp = null;

        for (int i = 0; i < runningAppProcesses.size(); i++) {
            ActivityManager.RunningAppProcessInfo appProcess = runningAppProcesses.get(i);
            if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            Integer processState = null;
            try {
                // If the field lookup failed, processStateField is null and this throws; the catch
                // leaves processState null, so the process is skipped and the method ends up
                // returning null.
                processState = processStateField.getInt(appProcess);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (processState != null && processState == 2) {
                foregroundApp = appProcess;
                break;
            }
        }
        if (foregroundApp != null) {
            topPackageName = foregroundApp.processName;
        }
        return topPackageName;
    }

    /**
     * 获取系统桌面包名
     */
    private static List<String> getLauncherPackages(Context context) {
        List<String> launcherList = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Every activity resolving MAIN with CATEGORY_HOME counts as a launcher; more than one can
        // be installed, so a list is returned.
        List<ResolveInfo> reslist = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : reslist) {
            launcherList.add(ri.activityInfo.packageName);
        }
        return launcherList;
    }

    /**
     * 判断桌面是否在前台
     */
    public static boolean isLauncherInForeground(Context context) {
        try {
            // With the preference off, the method skips all lookups and returns false.
            boolean allowFloat = PreferenceUtil.getInstance().isAllowFloat();
            if (allowFloat) {
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    // A null top package from the compat lookup is not in the list, so the result
                    // is false.
                    return getLauncherPackages(context).contains(getTopPackageNameCompat(context));
                }
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                return getLauncherPackages(context).contains(taskInfo.get(0).topActivity.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断手机是否锁屏 true 锁屏
     */
    public static boolean isKeyguardLocked(Context ctx) {
        KeyguardManager mKeyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

}
