/*
 * Shared constants for the plugin center, plus one piece of shared mutable state: the last host
 * plugin list, which is read and written under a private lock so that threads see the latest
 * reference. The two provider helpers build the content-provider authority and URI from the
 * running app's package name.
 */
package com.norlelor.video.module.plugincenter.constant;

import android.content.Context;

import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;

public class PluginConstance {

    public static final String REMOTE_CONTENT_PROVIDER_KEY_WRAPPER_URI = "wrapper_uri";

    public static final String PLUGIN_INTENT_PINGBACK = "pingback";
    public static final String PLUGIN_INTENT_JUMP_EXTRA = "plugin_intent_jump_extra";
    public static final String PLUGIN_INTENT_COMPONENT_CLASS = "componentClass";

    public static final int PLUGIN_STORAGE = 25;

    public static final String PLUGIN_SOURCE_SDCARD = "sdcard";
    public static final String PLUGIN_SOURCE_NETWORK = "network";
    public static final String PLUGIN_SOURCE_NETWORK_HOST = "network_host";
    public static final String PLUGIN_SOURCE_NETWORK_REMOTE = "network_remote";
    public static final String PLUGIN_SOURCE_ASSETS = "assets";

    /**
     * Load origins are numbered consecutively from 1: cache 1, asset 2, sdcard 3, host network 4,
     * remote network 5. Inserting one shifts every later value.
     */
    public static final int FROM_CACHE = 1;//从缓存加载
    public static final int FROM_ASSET = FROM_CACHE + 1;//从asset加载
    public static final int FROM_SDCARD = FROM_ASSET + 1;//从sdcard加载
    public static final int FROM_NET_HOST = FROM_SDCARD + 1;//从host网络加载
    public static final int FROM_NET_REMOTE = FROM_NET_HOST + 1;//从remote网络加载

    /**
     * HOST_PLUGIN_TYPE follows COMMON_PLUGIN_TYPE, giving 1, and UNKNOW_PLUGIN_TYPE is -1, so it
     * never collides with either.
     */
    public static final int COMMON_PLUGIN_TYPE = 0;
    public static final int HOST_PLUGIN_TYPE = COMMON_PLUGIN_TYPE + 1;
    public static final int UNKNOW_PLUGIN_TYPE = -1;


    public static final int uninstallStatus = 0;
    public static final int installedStatus = 1;

    public static final String IPC_BEAN = "ipc_bean";
    public static final String CERTAIN_INSTANCES = "certainInstances";
    public static final String PACKAGE_NAME = "packageName";

    /**
     * These two and LAST_APP_VERSION are not final, so any code can reassign them at runtime.
     */
    public static String HOST_INSTALLED = "host_installed";
    public static String HOST_NOT_INSTALLED = "host_not_installed";


    private static final Object LOCK = new Object();
    private static PluginListInfo lastHostPluginListInfo;

    public static final String PLUGIN_CENTER_MODULE_INIT_OVER = "plugin_center_module_init_over";
    public static String LAST_APP_VERSION = "";

    /**
     * The lock covers reading and swapping the reference, not the contents of the PluginListInfo
     * it points to.
     */
    public static PluginListInfo getLastHostPluginListInfo() {
        synchronized (LOCK) {
            return lastHostPluginListInfo;
        }
    }

    public static void setLastHostPluginListInfo(PluginListInfo lastHostPluginListInfo) {
        synchronized (LOCK) {
            PluginConstance.lastHostPluginListInfo = lastHostPluginListInfo;
        }
    }



    /**
     * Appends a fixed suffix to the running app's package name, so each app gets its own
     * authority.
     */
    public static String getRemoteContentProviderAuthority(Context context) {
        return context.getPackageName() + ".VirtualAPK.Provider";
    }

    /**
     * Prepends the content scheme to the same authority, so the URI and the authority always
     * agree.
     */
    public static String getRemoteContentProviderUri(Context context) {
        return "content://" + PluginConstance.getRemoteContentProviderAuthority(context);
    }
}
