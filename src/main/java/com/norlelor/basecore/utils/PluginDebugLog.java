/*
 * Sends messages to android Log under a tag made of a stage prefix and the caller's tag. General
 * logs go at debug level; install, runtime and download logs go at info level. Each format variant
 * builds its text with format and passes it to its plain sibling.
 */
package com.norlelor.basecore.utils;

import android.util.Log;

/**
 * Log of the plugin center, one tag prefix for each of its stages.
 */
public class PluginDebugLog {

    public static void installLog(String tag, Object msg) {
        // String.valueOf turns a null message into "null" instead of failing.
        Log.i("plugin_install_" + tag, String.valueOf(msg));
    }

    public static void installFormatLog(String tag, String format, Object... args) {
        installLog(tag, format(format, args));
    }

    public static void log(String tag, Object msg) {
        Log.d("plugin_" + tag, String.valueOf(msg));
    }

    public static void formatLog(String tag, String format, Object... args) {
        log(tag, format(format, args));
    }

    public static void runtimeLog(String tag, Object msg) {
        Log.i("plugin_runtime_" + tag, String.valueOf(msg));
    }

    public static void runtimeFormatLog(String tag, String format, Object... args) {
        runtimeLog(tag, format(format, args));
    }

    public static void downloadLog(String tag, Object msg) {
        Log.i("plugin_download_" + tag, String.valueOf(msg));
    }

    public static void downloadFormatLog(String tag, String format, Object... args) {
        downloadLog(tag, format(format, args));
    }

    /**
     * A message without arguments is logged as it is, so a '%' in it does no harm.
     */
    private static String format(String format, Object... args) {
        // formatLog("t", "%d files", 3) logs "3 files" under the tag plugin_t.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
