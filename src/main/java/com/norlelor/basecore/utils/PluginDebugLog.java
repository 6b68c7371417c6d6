package com.norlelor.basecore.utils;

import android.util.Log;

/**
 * Log of the plugin center, one tag prefix for each of its stages.
 */
public class PluginDebugLog {

    public static void installLog(String tag, Object msg) {
        Log.i("plugin_install_" + tag, String.valueOf(msg));
    }
}
