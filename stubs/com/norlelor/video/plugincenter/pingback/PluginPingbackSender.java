// Stand-in for the plugin center's pingbacks, the statistics sent to the maker's servers: each
// event is only logged.
package com.norlelor.video.plugincenter.pingback;

import com.norlelor.basecore.utils.PluginDebugLog;

import java.util.Arrays;

/**
 * Each public method passes its event name and arguments to send, which writes one debug log line
 * of the name followed by the arguments in brackets. For example, downloadFailed("a", "1", "x")
 * logs downloadFailed[a, 1, x].
 */
public class PluginPingbackSender {

    private static void send(String event, Object... values) {
        PluginDebugLog.log("PluginPingbackSender", event + Arrays.toString(values));
    }

    public static void startPlugin(String pkg) {
        send("startPlugin", pkg);
    }

    public static void launchStart(String pkg) {
        send("launchStart", pkg);
    }

    public static void launchSuccess(String pkg) {
        send("launchSuccess", pkg);
    }

    public static void launchFailed(String pkg, String reason) {
        send("launchFailed", pkg, reason);
    }

    public static void cBizInvokePlugin(String ver, int stateLevel) {
        send("cBizInvokePlugin", ver, stateLevel);
    }

    public static void cBizInstallStart(String ver, int stateLevel) {
        send("cBizInstallStart", ver, stateLevel);
    }

    public static void cBizCanLaunch(String ver) {
        send("cBizCanLaunch", ver);
    }

    public static void cBizDownloadPlugin(String ver, int stateLevel) {
        send("cBizDownloadPlugin", ver, stateLevel);
    }

    public static void cBizDownloadInstallPlugin(String ver, int stateLevel) {
        send("cBizDownloadInstallPlugin", ver, stateLevel);
    }

    public static void cControllerInstallStart(String ver, int stateLevel) {
        send("cControllerInstallStart", ver, stateLevel);
    }

    public static void pluginFetchStart(boolean host) {
        send("pluginFetchStart", host);
    }

    public static void pluginFetchSuccess(boolean host) {
        send("pluginFetchSuccess", host);
    }

    public static void pluginFetchFailed(boolean host) {
        send("pluginFetchFailed", host);
    }

    public static void cPluginHostCheckDiskSize(int availableMb) {
        send("cPluginHostCheckDiskSize", availableMb);
    }

    public static void cPCHostInstall(String pkg, String ver) {
        send("cPCHostInstall", pkg, ver);
    }

    public static void cPCCommonInstall(String pkg, String ver) {
        send("cPCCommonInstall", pkg, ver);
    }

    public static void cDownloadAddAction(String pkg, String ver) {
        send("cDownloadAddAction", pkg, ver);
    }

    public static void cPluginDownloadItem(String pkg, String ver, int stateLevel) {
        send("cPluginDownloadItem", pkg, ver, stateLevel);
    }

    public static void cPluginDownloadSet(String set) {
        send("cPluginDownloadSet", set);
    }

    public static void downloadStart(String pkg, String ver) {
        send("downloadStart", pkg, ver);
    }

    public static void downloadSuccess(String pkg, String ver) {
        send("downloadSuccess", pkg, ver);
    }

    public static void downloadFailed(String pkg, String ver, String reason) {
        send("downloadFailed", pkg, ver, reason);
    }
}
