/*
 * Static date helpers on the device's default time zone and locale: a whole-day difference between
 * two instants, a check of today's date against a fixed range, and parsing of a yyyy-MM-dd
 * HH:mm:ss string to epoch milliseconds.
 */
package com.ralrara.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    /**
     * 返回两个日期相差的天数，date2 - date1
     */
    public static int daysBetween(long time1, long time2) {
        // Both instants are cut to local midnight so only the calendar day counts; e.g. 23:00 on
        // one day and 01:00 on the next give 1.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date date1 = cal.getTime();

        cal = Calendar.getInstance();
        cal.setTimeInMillis(time2);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date date2 = cal.getTime();

        long diff = date2.getTime() - date1.getTime();
        // Rounding instead of truncating absorbs 23- or 25-hour days around daylight-saving
        // shifts; the result is negative when time2 falls on an earlier day.
        return (int) Math.round(diff / (1000.0 * 60 * 60 * 24));
    }

    /**
     * 是否在2017.4.11 ~ 5.10之间
     */
    public static boolean isInPromoWindow() {
        //时间格式
        SimpleDateFormat SimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String format;
        int time;
        try {
            format = SimpleDateFormat.format(new Date());
            time = Integer.valueOf(format);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Both bounds are exclusive, and yyyyMMdd integers compare in date order because the most
        // significant digits come first.
        int from = 20170410;
        int to = 20170511;
        return time > from && time < to;
    }

    public static long parseDateTime(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when the string does not match the pattern.
        long timeInMillis = 0L;
        try {
            timeInMillis = simpleDateFormat.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }
}
