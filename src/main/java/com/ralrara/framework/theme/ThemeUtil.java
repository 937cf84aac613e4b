package com.ralrara.framework.theme;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * Applies a theme to views that are already inflated, so a day/night switch shows without
 * recreating the screen.
 */
public class ThemeUtil {

    /** Gives the view the theme's window background. */
    public static void applyTheme(View view, Resources.Theme theme) {
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(android.R.attr.windowBackground, value, true)) {
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                view.setBackgroundColor(value.data);
            } else if (value.resourceId != 0) {
                view.setBackgroundResource(value.resourceId);
            }
        }
    }
}
