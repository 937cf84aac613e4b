package com.ralrara.framework.util;

import java.io.File;
import java.io.IOException;

/**
 * Day/night switch state of the share menus, and files for the camera.
 */
public class FileUtil {

    /** A new empty picture file in dir under the app's external files folder, named by the time. */
    public static File createFile(String dir) throws IOException {
        File file = new File(FileUtils.getDirPath(dir), "IMG_" + System.currentTimeMillis() + ".jpg");
        return file.createNewFile() ? file : null;
    }

    /**
     * The day/night switch is off while the server forces a theme ("theme" set).
     */
    public static boolean isDayNightSwitchDisabled() {
        return PreferenceUtil.getInstance().getBoolean("theme", false);
    }
}
