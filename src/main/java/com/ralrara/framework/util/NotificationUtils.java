package com.ralrara.framework.util;

import android.app.Activity;
import android.content.Context;

/**
 * Whether the app may show notifications, and the system page where the user allows them.
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return CommonUtils.areNotificationsEnabled(context);
    }

    public static void openNotificationSettings(Activity activity) {
        CommonUtils.openNotificationSettings(activity);
    }
}
