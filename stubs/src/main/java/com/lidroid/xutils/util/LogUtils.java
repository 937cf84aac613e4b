// Stand-in for xUtils 2 (com.lidroid.xutils), which the registry does not serve.
package com.lidroid.xutils.util;

import android.util.Log;

/** Logs under the tag "xUtils". */
public class LogUtils {

    private static final String TAG = "xUtils";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
