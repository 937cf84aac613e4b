/*
 * Converts dp to whole pixels for the current screen. Every method here ends in dp2px, which hands
 * off to CommonUtils.dpToPxRounded, so all names give the same result.
 */
package com.ralrara.framework.util;

import android.content.Context;

/**
 * dp to pixels, rounded, under the names the screens use.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return CommonUtils.dpToPxRounded(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxRounded(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
