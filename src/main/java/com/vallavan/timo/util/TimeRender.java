/*
 * All public methods go through one lenient parser that accepts digits-only epoch seconds or one
 * of two date patterns. They then do millisecond or Calendar arithmetic against the device clock
 * in the default time zone. Empty or unparsable input never throws; each method turns it into a
 * neutral result of 0, "0" or "". A new SimpleDateFormat is created on every call because that
 * class is not thread-safe, so the methods can run on any thread.
 */
package com.vallavan.timo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss", or a Unix time in
 * seconds) turned into ages, day counts and "time ago" texts.
 */
public class TimeRender {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Full years from the birthday ("yyyy-MM-dd") to today; 0 when it can't be read.
     */
    public static int getAge(String birthday) {
        Date date = parse(birthday);
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A birthday not yet reached this year takes one year off. e.g. someone born June 10 is
        // counted as 23, not 24, on June 9 of the year they turn 24.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Whole days from now until the given time, as text; "0" when less than a day is left, the
     * time has passed or it can't be read.
     */
    public static String getDay(String endTime) {
        Date date = parse(endTime);
        if (date == null) {
            return "0";
        }
        long left = date.getTime() - System.currentTimeMillis();
        // Integer division truncates, so 47 hours left gives 1.
        return String.valueOf(left > 0 ? left / DAY : 0);
    }

    /**
     * The date of the given time in milliseconds as yyyy-MM-dd.
     */
    public static String getDateTimeFromMillisecondNotHour(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * How long ago the given time was: 刚刚, N分钟前, N小时前, N天前, or the date after 30 days.
     */
    public static String getTimeFormatText(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        long ago = System.currentTimeMillis() - date.getTime();
        // A future time gives a negative gap and so also shows 刚刚.
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private static Date parse(String time) {
        if (!TextUtil.isValidate(time)) {
            return null;
        }
        time = time.trim();
        // A value of digits only is read as Unix seconds and multiplied by 1000 to get millis.
        if (time.matches("\\d+")) {
            return new Date(Long.parseLong(time) * 1000);
        }
        // Anything longer than the 10 characters of yyyy-MM-dd is read with the pattern that
        // includes the time.
        String pattern = time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
