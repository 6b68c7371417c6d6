/*
 * Permits launching and uninstalling, and uninstalling() switches the owning instance to
 * UninstallingState. Install and download queries are not overridden here, so they answer as
 * BasePluginState does.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * The plugin version is installed: it can be launched and uninstalled.
 */
public class InstalledState extends BasePluginState {

    public InstalledState(PluginConfigurationInstance pluginConfigurationInstance) {
        super(pluginConfigurationInstance);
        stateLevel = STATE_LEVEL_INSTALLED;
    }

    @Override
    public boolean canLaunch() {
        return true;
    }

    @Override
    public boolean canUninstall() {
        return true;
    }

    @Override
    public void uninstalling() {
        pluginConfigurationInstance.switchToState(new UninstallingState(pluginConfigurationInstance));
    }
}
