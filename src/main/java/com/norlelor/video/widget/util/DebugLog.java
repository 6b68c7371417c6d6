/*
 * Forwards every call to LogUtils by level: v, d, log and debug go to LogUtils.d, i and info to
 * LogUtils.i, w and warn to LogUtils.w, and e to LogUtils.e. The methods log whatever the flags
 * say. Only callers that check a flag first skip building the message.
 */
package com.norlelor.video.widget.util;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Log of the widgets. The flags gate the verbose messages that callers build only when asked.
 */
public class DebugLog {
    /**
     * Follows DebugConfig.DEBUG, and being constant, any block guarded by it compiles away while
     * it is false.
     */
    public static final boolean DEBUG = DebugConfig.DEBUG;
    public static final boolean isDebug = DEBUG;
    public static final boolean isLogan = DEBUG;

    /**
     * There is no separate verbose level here; v logs at debug.
     */
    public static void v(String tag, Object... msg) {
        LogUtils.d(tag, msg);
    }

    public static void d(String tag, Object... msg) {
        LogUtils.d(tag, msg);
    }

    public static void log(String tag, Object... msg) {
        LogUtils.d(tag, msg);
    }

    public static void debug(String tag, Object... msg) {
        LogUtils.d(tag, msg);
    }

    public static void i(String tag, Object... msg) {
        LogUtils.i(tag, msg);
    }

    public static void info(String tag, Object... msg) {
        LogUtils.i(tag, msg);
    }

    public static void w(String tag, Object... msg) {
        LogUtils.w(tag, msg);
    }

    public static void warn(String tag, Object... msg) {
        LogUtils.w(tag, msg);
    }

    public static void e(String tag, Object... msg) {
        LogUtils.e(tag, msg);
    }
}
