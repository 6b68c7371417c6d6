/*
 * Holds compile-time flags and a tint colour; the lower-case fields repeat the upper-case ones
 * under other names.
 */
package com.norlelor.video.widget.util;

import android.graphics.Color;

/**
 * Debug switches of the widgets: extra logging, and a tinted background that shows each widget's
 * bounds. Both are off in a normal build.
 */
public class DebugConfig {
    /**
     * A compile-time constant, so code guarded by it is compiled out while it is false.
     */
    public static final boolean DEBUG = false;
    public static final boolean debug = DEBUG;
    /**
     * Translucent red built with Color.argb, for tinting widget bounds.
     */
    public static final int DEBUG_BG_COLOR = Color.argb(0x40, 0xFF, 0, 0);
    public static final int backgroundColor = DEBUG_BG_COLOR;
    private static final boolean DEBUG_BACKGROUND = false;

    public static boolean isDebugBackgroundEnabled() {
        return DEBUG_BACKGROUND;
    }

    public static boolean isDebugMode() {
        return DEBUG_BACKGROUND;
    }

    public static boolean isEnabled() {
        return DEBUG_BACKGROUND;
    }
}
