/*
 * One static map, guarded by the class lock, holds each typeface by its asset path for the life of
 * the process.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font from the assets once and keeps it.
 */
public class FontCache {
    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    /**
     * The font at the given asset path, or null when it cannot be read.
     */
    public static synchronized Typeface get(Context context, String assetPath) {
        // A path that failed before is never stored, so every later call tries to load it again.
        Typeface typeface = CACHE.get(assetPath);
        if (typeface == null) {
            try {
                // The context only serves to reach the assets on the first load of a path; later
                // calls for that path ignore it.
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                CACHE.put(assetPath, typeface);
            } catch (RuntimeException e) {
                LogUtils.e("FontCache", "font not loaded: ", assetPath, " ", e);
            }
        }
        return typeface;
    }
}
