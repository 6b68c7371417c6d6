package com.norlelor.video.module.plugincenter.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * The plugin center as a module: whether a plugin is installed or loaded, and loading or
 * installing it by package name.
 */
@ModuleApi(id = 0x1800000, name = "plugincenter")
public interface IPluginCenterApi {

    boolean isPluginLoaded(Context context, String packageName);

    boolean isPluginInstalled(String packageName);

    void loadPluginByPackageName(Context context, String packageName, IPluginLoadCallback callback);

    /**
     * @return false when the plugin is unknown or cannot be installed now
     */
    boolean installPlugin(String packageName, IPluginInstallCallback callback);
}
