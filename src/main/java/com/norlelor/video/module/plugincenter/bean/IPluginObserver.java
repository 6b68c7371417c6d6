/*
 * Declares the plugin center's callbacks. List changes come split into host and outside plugin
 * maps, and state changes of single versions are filtered by careAboutStateChange. Finished list
 * fetches and changes in whether all host plugins are installed are reported too.
 */
package com.norlelor.video.module.plugincenter.bean;

import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;

import java.util.Map;

/**
 * Hears of the plugin center's lists and of each plugin version's state.
 */
public interface IPluginObserver {

    void onPluginListChanged(Map<String, CertainPlugin> hostPlugins, Map<String, CertainPlugin> outsidePlugins);

    /**
     * Called only when careAboutStateChange accepted the instance.
     */
    void onPluginStateChanged(PluginConfigurationInstance changedInstance);

    boolean careAboutStateChange(PluginConfigurationInstance changedInstance);

    /**
     * A fetch of the host list, or of the common one, ended; plugins is that list's map.
     */
    void onPluginListFetched(boolean isHost, boolean result, Map<String, CertainPlugin> plugins);

    void onHostPluginAllInstalledChange(PluginListInfo pluginListInfo);
}
