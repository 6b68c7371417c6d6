/*
 * Declares the receiver of one load outcome, keyed by package name.
 */
package com.norlelor.video.module.plugincenter.api;

/**
 * Told whether the plugin of a package was loaded.
 */
public interface IPluginLoadCallback {
    void onResult(String packageName, boolean success);
}
