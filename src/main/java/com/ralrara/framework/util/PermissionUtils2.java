/*
 * Requests runtime permissions in two steps: an explanation dialog, then the system request
 * through RxPermissions once the user confirms. When every permission is already granted the
 * dialog is skipped and the callback gets GRANTED at once. The context must be a FragmentActivity,
 * since it is cast for RxPermissions.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ralrara.framework.callback.DetailCallback;
import com.ralrara.framework.widgit.ChoicePermissionDialog;
import com.solbefen.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Asks for runtime permissions, first explaining each one in a ChoicePermissionDialog (icon, title,
 * description). The callback gets 0 when all are granted, 1 when one is refused, 2 when the user
 * closes the dialog.
 */
public class PermissionUtils2 {
    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int CANCELLED = 2;

    public static void requestPermissions(final Context context, final String[] permissions, Drawable[] icons,
                                          String[] titles, String[] descriptions, final DetailCallback callback) {
        // An empty permissions array counts as all granted, because hasPermissions finds nothing
        // missing.
        if (hasPermissions(context, permissions)) {
            callback.onResult(GRANTED);
            return;
        }
        final ChoicePermissionDialog dialog = new ChoicePermissionDialog(context, icons, titles, descriptions,
                context.getString(R.string.sure), false);
        dialog.setListenerAtOk(new ChoicePermissionDialog.OnClickListenerAtOk() {
            @Override
            public void onFinish(View v) {
                // Dismissed first so the system permission prompt is not shown over it.
                dialog.dismiss();
                // request emits one Boolean that is true only when every listed permission is
                // granted, so a single refusal gives DENIED.
                new RxPermissions((FragmentActivity) context).request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        callback.onResult(granted ? GRANTED : DENIED);
                    }
                });
            }

            @Override
            public void onCancel(View v) {
                // CANCELLED means no system request was made.
                callback.onResult(CANCELLED);
            }
        });
        dialog.show();
    }

    public static void request(Context context, String[] permissions, Drawable[] icons,
                               String[] titles, String[] descriptions, DetailCallback callback) {
        requestPermissions(context, permissions, icons, titles, descriptions, callback);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Checking stops at the first missing permission.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
