/*
 * One static call logs, at info level, the class name and the milliseconds since boot from
 * elapsedRealtime, which also counts time spent in deep sleep.
 */
package com.norlelor.video.lib.share.utils;

import android.os.SystemClock;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Logs which application class starts, and when.
 */
public class ApplicationTracer {
    private static final String TAG = "ApplicationTracer";

    public static void trace(Class<?> applicationClass) {
        LogUtils.i(TAG, "start ", applicationClass.getName(), " at ", SystemClock.elapsedRealtime(), " ms");
    }
}
