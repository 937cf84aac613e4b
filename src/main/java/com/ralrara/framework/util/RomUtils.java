/*
 * Classifies the device ROM by reading build.prop from the system root and, as a last resort, the
 * build display id from android.os.SystemProperties. MIUI keys are tested before EMUI keys, so a
 * file holding both is reported as MIUI; Flyme is recognised only from the display id.
 */
package com.ralrara.framework.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtils {

    public static final String ROM_MIUI = "sys_miui";
    public static final String ROM_EMUI = "sys_emui";
    public static final String ROM_FLYME = "sys_flyme";

    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
    private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String EMUI_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";

    public static String getDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Returns null when no family matches, or when build.prop cannot be opened or read, since the
     * IOException is caught here.
     */
    public static String getRomType() {
        String romType = null;
        try {
            Properties properties = new Properties();
            // Environment.getRootDirectory() is the system root, normally /system.
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(in);
            }
            if (properties.getProperty(MIUI_VERSION_CODE_PROP, null) != null ||
                    properties.getProperty(MIUI_VERSION_NAME_PROP, null) != null ||
                    properties.getProperty(MIUI_STORAGE_PROP, null) != null) {
                romType = ROM_MIUI;
            } else if (properties.getProperty(EMUI_API_LEVEL_PROP, null) != null ||
                    properties.getProperty(EMUI_VERSION_PROP, null) != null ||
                    properties.getProperty(EMUI_SYSTEM_VERSION_PROP, null) != null) {
                romType = ROM_EMUI;
            } else {
                String displayId = getDisplayId();
                if (displayId.toLowerCase().contains("flyme")) {
                    romType = ROM_FLYME;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return romType;
    }

    private static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            // SystemProperties is hidden from the SDK, so it is reached by reflection; any failure
            // there returns defaultValue, which is "" for getDisplayId.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            value = (String) get.invoke(c, propName, defaultValue);
        } catch (Exception ignored) {
        }
        return value;
    }


    /**
     * Re-reads build.prop on every call; nothing is cached.
     */
    public static boolean isEmui() {
        if (ROM_EMUI.equals(getRomType())) {
            return true;
        }
        return false;
    }

}
