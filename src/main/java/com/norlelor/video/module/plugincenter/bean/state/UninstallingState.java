/*
 * Waits for the outcome of removing the installed files. uninstalled() switches the instance to
 * UninstalledState, which allows a new download, and uninstallFailed() switches it to
 * UninstallFailedState, which allows another uninstall attempt.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * The installed files are being removed.
 */
public class UninstallingState extends BasePluginState {

    public UninstallingState(PluginConfigurationInstance pluginConfigurationInstance) {
        super(pluginConfigurationInstance);
        stateLevel = STATE_LEVEL_UNINSTALLING;
    }

    @Override
    public void uninstalled() {
        pluginConfigurationInstance.switchToState(new UninstalledState(pluginConfigurationInstance));
    }

    @Override
    public void uninstallFailed() {
        pluginConfigurationInstance.switchToState(new UninstallFailedState(pluginConfigurationInstance));
    }
}
