package com.norlelor.video.lib.share.utils;

import android.graphics.Typeface;

/**
 * The typeface the app's texts use.
 */
public class FontManager {
    private static final FontManager INSTANCE = new FontManager();
    private volatile Typeface typeface = Typeface.DEFAULT;

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
