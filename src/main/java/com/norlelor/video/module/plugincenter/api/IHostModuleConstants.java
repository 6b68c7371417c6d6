/*
 * Declares paired constants for host-side modules, each module having a string name and an int ID:
 * host build, startup info, plugin provider, plugin fetch, dynamic load and plugin config. @Keep
 * keeps the interface from being stripped when the app is shrunk.
 */
package com.norlelor.video.module.plugincenter.api;

import android.support.annotation.Keep;

@Keep
public interface IHostModuleConstants {

    String MODULE_NAME_HOST_BUILD = "HostBuild";
    int MODULE_ID_HOST_BUILD = 0x400000;

    String MODULE_NAME_STARTUP_INFO = "StartupInfo";
    int MODULE_ID_STARTUP_INFO = 0x1400000;

    /**
     * 插件提供方
     */
    String MODULE_NAME_PLUGIN_PROVIDER = "PluginProvider";
    int MODULE_ID_PLUGIN_PROVIDER = 0xc00000;

    /**
     * 插件拉取服务
     */
    String MODULE_NAME_PLUGIN_FETCH = "PluginFetch";
    int MODULE_ID_PLUGIN_FETCH = 0x1000000;

    /***
     * dynamicLoad
     * **/
    String MODULE_NAME_DYNAMIC_LOAD = "DynamicLoad";
    int MODULE_ID_DYNAMIC_LOAD = 0x800000;

    /***
     * plugin config
     * **/
    String MODULE_NAME_PLUGIN_CONFIG = "pluginconfig";
    int MODULE_ID_PLUGIN_CONFIG = 0x1C00000;

}
