package com.norlelor.sdk.b;

import android.util.Log;

/**
 * The SDK's log.
 */
public class hah {
    public static void hah(String tag, String msg) {
        Log.e(tag, msg);
    }
}
