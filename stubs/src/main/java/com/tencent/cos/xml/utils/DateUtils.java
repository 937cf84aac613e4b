// Stand-in for the Tencent COS SDK (com.tencent.cos, com.tencent.qcloud), which the registry does not serve.
package com.tencent.cos.xml.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting. */
public class DateUtils {

    /** Formats a time given in epoch seconds with a SimpleDateFormat pattern. */
    public static String getFormatTime(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
    }
}
