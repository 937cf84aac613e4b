package com.ralrara.framework.util;

/**
 * Day/night switch state of the share menus.
 */
public class FileUtil {

    /**
     * The day/night switch is off while the server forces a theme ("theme" set).
     */
    public static boolean isDayNightSwitchDisabled() {
        return PreferenceUtil.getInstance().getBoolean("theme", false);
    }
}
