/*
 * Null-tolerant emptiness checks for server or user values.
 */
package com.vallavan.timo.util;

/**
 * Checks for values that may be missing.
 */
public class TextUtil {

    /**
     * True when the text is not null and not empty. Whitespace counts as text; callers trim first
     * where they mean to.
     */
    public static boolean isValidate(String text) {
        // e.g. " " passes and "" fails.
        return text != null && text.length() > 0;
    }

    /**
     * True when the array is not null and holds at least one element.
     */
    public static boolean isValidate(String[] array) {
        return array != null && array.length > 0;
    }

    /**
     * True when the text passes isValidate and is not "0" (an option code that was never chosen).
     */
    public static boolean isValidateNot0(String text) {
        // isValidate runs first, so a null never reaches equals. "00" still passes.
        return isValidate(text) && !text.equals("0");
    }
}
