/*
 * Reports the screen's width and height in pixels from the system Resources, which need no
 * Context, reading them again on each call.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.content.res.Resources;

public class DisplayUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
