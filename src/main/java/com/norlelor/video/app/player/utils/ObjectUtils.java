/*
 * Null-tolerant string helpers: parsing with fallbacks, emptiness checks across several values,
 * and equality that treats two nulls as equal.
 */
package com.norlelor.video.app.player.utils;

import android.text.TextUtils;

public class ObjectUtils {
    public static int parseInt(String value, int defValue) {
        // Integer.parseInt throws NumberFormatException for null as well as for bad text, so null
        // also yields defValue; "12" gives 12, while "1.5" gives defValue.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * True when any of the values is null or empty.
     */
    public static boolean isEmpty(String... values) {
        // With no arguments the loop never runs and the result is false.
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0 for text that is not a number.
     */
    public static long parseLong(String value) {
        return ValueParser.parseLong(value, 0);
    }

    /**
     * Two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
