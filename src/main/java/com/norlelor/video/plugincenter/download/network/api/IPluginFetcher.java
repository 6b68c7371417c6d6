/*
 * PluginListFetcher gets one from SimplePluginFetcherFactory, and MockPluginFetcher implements it
 * from an asset file.
 */
package com.norlelor.video.plugincenter.download.network.api;

import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;

/**
 * Gets a plugin list and hands it to the callback.
 */
public interface IPluginFetcher {
    void callAsync(ApiCallback<PluginListInfo> callback);
}
