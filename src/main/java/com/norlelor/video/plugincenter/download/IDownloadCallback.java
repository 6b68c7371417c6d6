/*
 * Is told about one plugin version's download through its configuration instance: at the start,
 * during progress, and at the end with success or error.
 */
package com.norlelor.video.plugincenter.download;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * Hears how a plugin version's download goes.
 */
public interface IDownloadCallback {

    void onStart(PluginConfigurationInstance pluginConfigurationInstance);

    void onDownloading(PluginConfigurationInstance pluginConfigurationInstance);

    void onSuccess(PluginConfigurationInstance pluginConfigurationInstance);

    void onError(PluginConfigurationInstance pluginConfigurationInstance);
}
