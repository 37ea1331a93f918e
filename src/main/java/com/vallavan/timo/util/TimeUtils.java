/*
 * Formats the device's current date, in the default time zone, as a compact day key.
 */
package com.vallavan.timo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current-time text, used to sort uploads into one folder per day.
 */
public class TimeUtils {

    /**
     * Today's date as yyyyMMdd, e.g. "20240315".
     */
    public static String getCurrentTime() {
        // Fixed-width digits, so the keys sort as text in date order.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
