package com.ralrara.framework.util;

import android.widget.Toast;

import com.ralrara.framework.activity.NyApplication;

public class ToastUtils2 {
    public static void showLongToastRes(int resId) {
        String text = NyApplication.getInstance().getResources().getText(resId).toString();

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

    private static void showToast(final CharSequence text, final int duration) {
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
