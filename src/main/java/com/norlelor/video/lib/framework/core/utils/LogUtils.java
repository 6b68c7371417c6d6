/*
 * Builds each log line from variadic parts and prints it with android.util.Log at the chosen
 * priority. The four level methods differ only in that priority.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.util.Log;

/**
 * App log: each message is the concatenation of its parts; a trailing Throwable is logged with its
 * stack trace.
 */
public class LogUtils {
    /**
     * Returned by isDebug. log itself does not consult it, so every level is printed whatever its
     * value.
     */
    public static boolean mIsDebug = true;

    public static boolean isDebug() {
        return mIsDebug;
    }

    public static void d(String tag, Object... msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, Object... msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, Object... msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, Object... msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, Object[] msg) {
        StringBuilder builder = new StringBuilder();
        Throwable throwable = null;
        if (msg != null) {
            for (int i = 0; i < msg.length; i++) {
                // Only the last part is taken as the Throwable. One earlier in the list is
                // appended by its toString like any other part, and a null part appends "null".
                // For e(TAG, "load failed: ", ex) the line is "load failed: " followed by a
                // newline and ex's stack trace.
                if (i == msg.length - 1 && msg[i] instanceof Throwable) {
                    throwable = (Throwable) msg[i];
                } else {
                    builder.append(msg[i]);
                }
            }
        }
        if (throwable != null) {
            builder.append('\n').append(Log.getStackTraceString(throwable));
        }
        Log.println(priority, tag, builder.toString());
    }
}
