/*
 * Gives IPluginObserver a base where every callback is a no-op, so a listener extends it and
 * overrides only the events it needs.
 */
package com.norlelor.video.plugincenter.observer;

import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.IPluginObserver;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;

import java.util.Map;

/**
 * An observer that does nothing and cares about no state change; subclasses override what they
 * want to hear.
 */
public class EmptyPluginObserver implements IPluginObserver {

    @Override
    public void onPluginListChanged(Map<String, CertainPlugin> hostPlugins, Map<String, CertainPlugin> outsidePlugins) {
    }

    @Override
    public void onPluginStateChanged(PluginConfigurationInstance changedInstance) {
    }

    /**
     * Always false here, so a subclass that wants state changes overrides this as well as
     * onPluginStateChanged.
     */
    @Override
    public boolean careAboutStateChange(PluginConfigurationInstance changedInstance) {
        return false;
    }

    /**
     * The isHost flag tells which list was fetched and result whether the fetch worked; both are
     * ignored here.
     */
    @Override
    public void onPluginListFetched(boolean isHost, boolean result, Map<String, CertainPlugin> plugins) {
    }

    @Override
    public void onHostPluginAllInstalledChange(PluginListInfo pluginListInfo) {
    }
}
