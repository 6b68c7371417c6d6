/*
 * Wraps a plugin version whose dependencies name other plugins and, as a plugin-list observer,
 * records the plugin found for each dependency key whenever the lists change. Only
 * onPluginListChanged does any work. State changes, fetch results and host install changes are
 * ignored, and careAboutStateChange always answers false.
 */
package com.norlelor.video.module.plugincenter.bean;

import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plugin version that relies on other plugins, the ones its dependencies name by package. As an
 * observer of the plugin lists it keeps the plugins it relies on, once they are listed.
 */
public class RelyOnPluginConfigurationInstance extends PluginConfigurationInstance implements IPluginObserver {

    /**
     * Maps a dependency key to the plugin found for it; this class only adds or replaces entries,
     * so a plugin that drops out of later lists stays recorded.
     */
    public final Map<String, CertainPlugin> reliedPlugins = new ConcurrentHashMap<>();

    public RelyOnPluginConfigurationInstance(CertainPlugin certainPlugin, PluginConfigurationInstance source) {
        super(certainPlugin, source);
    }

    @Override
    public void onPluginListChanged(Map<String, CertainPlugin> hostPlugins, Map<String, CertainPlugin> outsidePlugins) {
        for (String dependency : dependencies) {
            // A plugin from the outside list takes precedence over a host plugin with the same
            // key, because the host map is consulted only when the outside map has no entry.
            CertainPlugin plugin = outsidePlugins.get(dependency);
            if (plugin == null) {
                plugin = hostPlugins.get(dependency);
            }
            if (plugin != null) {
                reliedPlugins.put(dependency, plugin);
            }
        }
    }

    @Override
    public void onPluginStateChanged(PluginConfigurationInstance changedInstance) {
    }

    @Override
    public boolean careAboutStateChange(PluginConfigurationInstance changedInstance) {
        return false;
    }

    @Override
    public void onPluginListFetched(boolean isHost, boolean result, Map<String, CertainPlugin> plugins) {
    }

    @Override
    public void onHostPluginAllInstalledChange(PluginListInfo pluginListInfo) {
    }
}
