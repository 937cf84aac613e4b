/*
 * A fixed table read through getNames, which returns the one shared map.
 */
package com.calbedor.ta.proguard.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * API level 到 Android 版本号的映射，例如 28 对应 "9"。
 */
public class AndroidVersionNames {

    /**
     * Keys run from 14 through 36 with no gaps. A level outside that range, such as 13 or 37, has
     * no entry, so get answers null.
     */
    private static final Map<Integer, String> NAMES = new HashMap<Integer, String>() {{
        put(14, "4.0");
        put(15, "4.0.3");
        put(16, "4.1");
        put(17, "4.2");
        put(18, "4.3");
        put(19, "4.4");
        put(20, "4.4W");
        put(21, "5.0");
        put(22, "5.1");
        put(23, "6.0");
        put(24, "7.0");
        put(25, "7.1");
        put(26, "8.0");
        put(27, "8.1");
        put(28, "9");
        put(29, "10");
        put(30, "11");
        put(31, "12");
        put(32, "12L");
        put(33, "13");
        put(34, "14");
        put(35, "15");
        put(36, "16");
    }};

    public static Map<Integer, String> getNames() {
        return NAMES;
    }
}
