/*
 * Callback for loading a value of type T from a plugin, told the package either way.
 */
package com.norlelor.video.plugincenter.listener;

public interface IPluginElementLoadListener<T> {

    void onSuccess(T t, String pluginPackage);

    void onFail(int errorType, String pluginPackage);
}
