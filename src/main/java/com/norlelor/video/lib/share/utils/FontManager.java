/*
 * Hands out one shared instance whose typeface is always Typeface.DEFAULT, so every caller gets
 * the platform's default font.
 */
package com.norlelor.video.lib.share.utils;

import android.graphics.Typeface;

/**
 * The typeface the app's texts use.
 */
public class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }
}
