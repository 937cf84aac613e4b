package com.ralrara.framework.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.ralrara.framework.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks once more for permissions the user refused: with every permission granted it posts the
 * event tag at once, otherwise it explains why in a dialog that leads to the app's settings.
 */
public class PermissionDialogUtil {

    public static void showPermissionDialog(final Activity activity, String tag, String message,
                                            boolean cancelable, String... permissions) {
        if (PermissionUtils2.hasPermissions(activity, permissions)) {
            EventBus.getDefault().post(new EventMessage("", tag));
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> CommonUtils.openAppSettings(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
