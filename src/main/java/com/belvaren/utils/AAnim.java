package com.belvaren.utils;

import android.app.Activity;

import com.solbefen.R;

/**
 * Transitions for screen changes.
 */
public class AAnim {

    /**
     * Call right after startActivity: the new screen fades in over the old one.
     */
    public static void ActivityStartAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
