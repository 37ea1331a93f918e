/*
 * Formats raw number strings from the server for display and falls back to the input text on bad
 * data.
 */
package com.vallavan.timo.util;

import android.content.Context;

import java.util.Locale;

/**
 * Number formats for the lists.
 */
public class FormatUtil {

    /**
     * A distance given in metres as kilometres with two decimals, e.g. "1530" gives "1.53km".
     * Text that is not a number is returned as it is.
     */
    public static String getKmFromM(Context context, String metres) {
        try {
            // Locale.US forces a dot as the decimal separator. e.g. "999" gives "1.00km" after
            // rounding.
            return String.format(Locale.US, "%.2fkm", Double.parseDouble(metres) / 1000);
        } catch (NumberFormatException e) {
            return metres;
        }
    }
}
