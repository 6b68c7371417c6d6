/*
 * Declares the receiver of one install outcome, keyed by package name.
 */
package com.norlelor.video.module.plugincenter.api;

/**
 * Told whether the plugin of a package was installed.
 */
public interface IPluginInstallCallback {
    void onResult(String packageName, boolean success);
}
