package com.ralrara.framework.widgit;

import android.content.Context;

/**
 * Screen measures.
 */
public class UIUtils {

    /** Width of the screen in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
