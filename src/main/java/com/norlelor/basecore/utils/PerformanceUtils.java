/*
 * Start times are kept per thread, so end must run on the thread that called start.
 */
package com.norlelor.basecore.utils;

/**
 * Times a stretch of work on the calling thread: start, then end logs the time taken.
 */
public class PerformanceUtils {
    private static final ThreadLocal<Long> START = new ThreadLocal<>();

    public static void start() {
        START.set(System.currentTimeMillis());
    }

    public static void end() {
        Long start = START.get();
        // Without an earlier start on this thread, end logs nothing. The start is never cleared,
        // so a second end measures from the same start.
        if (start != null) {
            PluginDebugLog.log("PerformanceUtils", "took " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
