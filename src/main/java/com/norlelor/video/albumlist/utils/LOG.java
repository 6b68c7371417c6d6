/*
 * Debug helper that logs the current call stack at debug level under the tag "LOG" through
 * LogUtils.
 */
package com.norlelor.video.albumlist.utils;

import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class LOG {
    /**
     * Logs the caller's stack, to trace who reached a call.
     */
    public static void backTrace() {
        LogUtils.d("LOG", Log.getStackTraceString(new Throwable("backTrace")));
    }
}
