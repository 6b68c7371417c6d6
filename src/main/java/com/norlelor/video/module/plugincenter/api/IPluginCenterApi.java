package com.norlelor.video.module.plugincenter.api;

import android.content.Context;

/**
 * The plugin center module: installs and loads the app's plugins by package name.
 */
public interface IPluginCenterApi {
    boolean isPluginInstalled(Context context, String packageName);

    boolean isPluginLoaded(Context context, String packageName);

    void loadPluginByPackageName(Context context, String packageName, IPluginLoadCallback callback);

    /**
     * @return whether the install was started
     */
    boolean installPlugin(Context context, String packageName, IPluginInstallCallback callback);
}
