package com.rich.oauth.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for the SDK's requests.
 */
public class TimeUtil {

    /**
     * The current time as yyyyMMddHHmmssSSS.
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
