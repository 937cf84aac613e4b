package com.ralrara.framework.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that toasts are posted to.
 */
public class ThreadUtils2 {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
