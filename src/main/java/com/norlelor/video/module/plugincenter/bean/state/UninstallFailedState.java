/*
 * Only uninstalling is permitted here. canUninstall answers true and uninstalling() re-enters
 * UninstallingState for another attempt, while canLaunch is not overridden as it is in
 * InstalledState.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * Removing failed: it can be tried again.
 */
public class UninstallFailedState extends BasePluginState {

    public UninstallFailedState(PluginConfigurationInstance pluginConfigurationInstance) {
        super(pluginConfigurationInstance);
        stateLevel = STATE_LEVEL_UNINSTALL_FAILED;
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
