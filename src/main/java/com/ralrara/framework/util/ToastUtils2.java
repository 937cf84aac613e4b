/*
 * Shows toasts from any thread by posting them to ThreadUtils2's handler with the application
 * context. The resource-id variants look the text up and skip it when StringUtils reports it
 * empty, except showShort(int); every variant without "Short" in its name shows a long toast.
 */
package com.ralrara.framework.util;

import android.widget.Toast;

import com.ralrara.framework.activity.NyApplication;

public class ToastUtils2 {
    public static void showLongToastRes(int resId) {
        String text = NyApplication.getInstance().getResources().getText(resId).toString();

        // An empty resource text shows no toast at all.
        if (StringUtils.isEmpty(text)) {
            return;
        }

        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showLongToastResId(int resId) {
        String text = NyApplication.getInstance().getResources().getText(resId).toString();

        if (StringUtils.isEmpty(text)) {
            return;
        }

        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showShortToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        showLongToast(text);
    }

    public static void show(int resId) {
        showLongToastResId(resId);
    }

    public static void showLong(int resId) {
        showLongToastResId(resId);
    }

    public static void showShort(int resId) {
        // Passes the resource text straight through with no empty check.
        showShortToast(NyApplication.getInstance().getResources().getText(resId));
    }

    public static void showShortText(CharSequence text) {
        showShortToast(text);
    }

    public static void showToast(CharSequence text) {
        showLongToast(text);
    }

    public static void showToast(int resId) {
        showLongToastResId(resId);
    }

    private static void showToast(final CharSequence text, final int duration) {
        // Posting moves toast creation onto the handler's thread; any exception there only prints
        // a stack trace.
        ThreadUtils2.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast toast = Toast.makeText(NyApplication.getInstance(), text, duration);
                    toast.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
