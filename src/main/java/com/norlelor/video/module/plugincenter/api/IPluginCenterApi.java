/*
 * Declares the plugin center module's calls, each taking a Context and a package name. Loading and
 * installing report their outcome later through callbacks, while the two status queries answer at
 * once.
 */
package com.norlelor.video.module.plugincenter.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * The plugin center module: installs and loads the app's plugins by package name.
 */
@ModuleApi(id = 0x2000000, name = "plugincenter")
public interface IPluginCenterApi {
    boolean isPluginInstalled(Context context, String packageName);

    boolean isPluginLoaded(Context context, String packageName);

    void loadPluginByPackageName(Context context, String packageName, IPluginLoadCallback callback);

    /**
     * @return whether the install was started
     */
    boolean installPlugin(Context context, String packageName, IPluginInstallCallback callback);
}
