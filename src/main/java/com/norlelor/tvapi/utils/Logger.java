/*
 * A thin wrapper over android.util.Log at debug level, with a splitter for long text.
 */
package com.norlelor.tvapi.utils;

import android.util.Log;

/**
 * Logging of the api layer.
 */
public class Logger {
    private static final int CHUNK = 3000;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Logs a long message in pieces, since the log cuts off long lines.
     */
    public static void fulld(String tag, String msg) {
        if (msg == null) {
            Log.d(tag, "null");
            return;
        }
        // Example: a 7000-character message logs as pieces of 3000, 3000 and 1000 characters, and
        // an empty message logs nothing.
        for (int start = 0; start < msg.length(); start += CHUNK) {
            Log.d(tag, msg.substring(start, Math.min(msg.length(), start + CHUNK)));
        }
    }
}
