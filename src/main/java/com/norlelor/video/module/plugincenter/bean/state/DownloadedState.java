/*
 * Only installing moves on from here: canInstallStatus reports ALLOW_INSTALL and installing()
 * switches the owning instance to InstallingState. Every other query and event keeps
 * BasePluginState's behaviour.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * The file is on the device: it can be installed.
 */
public class DownloadedState extends BasePluginState {

    public DownloadedState(PluginConfigurationInstance pluginConfigurationInstance) {
        super(pluginConfigurationInstance);
        stateLevel = STATE_LEVEL_DOWNLOADED;
    }

    @Override
    public int canInstallStatus() {
        return ALLOW_INSTALL;
    }

    @Override
    public void installing() {
        pluginConfigurationInstance.switchToState(new InstallingState(pluginConfigurationInstance));
    }
}
