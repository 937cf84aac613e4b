package com.ralrara.framework.util;

import android.app.Activity;
import android.content.Context;

/**
 * The push switch of the settings screen: the system's notification permission of the app.
 */
public class PushSettings {

    public static boolean isEnabled(Context context) {
        return NotificationUtils.isNotificationEnabled(context);
    }

    public static void openSettings(Activity activity) {
        NotificationUtils.openNotificationSettings(activity);
    }
}
