/*
 * Forwards SDK error messages to android.util.Log at error level.
 */
package com.norlelor.sdk.b;

import android.util.Log;

/**
 * The SDK's log.
 */
public class SdkErrorLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
