/*
 * Stores the context given to initialize in one static field; a later call replaces it.
 */
package com.norlelor.video.app.player.utils;

import android.content.Context;

public class PlayerContextUtils {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }
}
