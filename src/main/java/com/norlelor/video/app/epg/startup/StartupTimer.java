/*
 * Static timing record: markStart stamps elapsedRealtime, and recordEpgInitCost stores a cost and
 * logs it with the time that has passed since that stamp.
 */
package com.norlelor.video.app.epg.startup;

import android.os.SystemClock;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Times the application's start: when it began and what the EPG initialization cost.
 */
public class StartupTimer {
    private static final String TAG = "StartupTimer";
    private static long sStartTime;
    private static long sEpgInitCost = -1;

    public static void markStart() {
        sStartTime = SystemClock.elapsedRealtime();
    }

    public static void recordEpgInitCost(long cost) {
        sEpgInitCost = cost;
        // Before markStart the stamp is 0, so the logged span counts from boot.
        LogUtils.i(TAG, "epg init cost ", cost, " ms, ", SystemClock.elapsedRealtime() - sStartTime, " ms since start");
    }

    /**
     * The recorded cost in milliseconds, or -1 before it is recorded.
     */
    public static long getEpgInitCost() {
        return sEpgInitCost;
    }
}
