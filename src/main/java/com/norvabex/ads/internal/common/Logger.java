/*
 * Thin wrapper that writes debug and error messages to Android's log under one fixed tag.
 */
package com.norvabex.ads.internal.common;

import android.util.Log;

public class Logger {
    private static final String TAG = "CupidAds";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
