/*
 * Converts dp to pixels with the whole system's display density rather than a context's, so it
 * needs no Context.
 */
package com.vallavan.timo.util;

import android.content.res.Resources;

/**
 * Density-independent pixels to screen pixels, from the system display metrics.
 */
public class DPPXUtil {

    /**
     * The size of dp density-independent pixels in pixels, rounded.
     */
    public static int dp(int dp) {
        // e.g. 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The same conversion, as the layout code calls it for a margin given in dp.
     */
    public static int px(int dp) {
        return dp(dp);
    }
}
