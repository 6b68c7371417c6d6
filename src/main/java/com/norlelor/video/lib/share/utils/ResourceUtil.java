/*
 * Reads colors, sizes, drawables and strings through the application context, and scales design
 * sizes to the real screen.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * Resources of the application context. Layout sizes in the code are given in pixels of a
 * 1920-wide screen; getPx scales them to the real screen width.
 */
public class ResourceUtil {
    private static final float DESIGN_WIDTH = 1920f;

    public static Context getContext() {
        return AppRuntimeEnv.get().getApplicationContext();
    }

    public static int getPx(int px) {
        // The product is computed as an int before the float division, then rounded. For example,
        // getPx(100) on a 1280-wide screen gives 128000 / 1920 = 66.67, which rounds to 67.
        return Math.round(px * getContext().getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }

    public static short getPxShort(int px) {
        return (short) getPx(px);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static int getDimen(int resId) {
        // getDimensionPixelSize rounds to whole pixels and keeps any nonzero size at least 1
        // pixel.
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public static String getStr(int resId) {
        return getContext().getString(resId);
    }

    /**
     * The drawable whose resource id is given as text, or null when the text is no id.
     */
    public static Drawable getDrawableFromResidStr(String resId) {
        try {
            // Null or non-numeric text fails parseInt, and an unknown id fails getDrawable. Both
            // are runtime exceptions, so both give null.
            return getDrawable(Integer.parseInt(resId));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
