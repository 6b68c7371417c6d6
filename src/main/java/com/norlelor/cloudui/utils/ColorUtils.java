/*
 * Turns colour text from a style into an int colour without ever throwing.
 */
package com.norlelor.cloudui.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {
    /**
     * The colour of "#RRGGBB" or "#AARRGGBB" text, or 0 (transparent) when it is empty or no
     * colour.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
