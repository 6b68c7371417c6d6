// Stand-in for the upload of plugin error logs to the maker's servers: it only logs.
package com.norlelor.video.plugincenter.crash;

import com.norlelor.basecore.utils.PluginDebugLog;

public class PluginTracker {

    public static void sendPluginLoadErrorLog() {
        PluginDebugLog.log("PluginTracker", "plugin load error");
    }
}
