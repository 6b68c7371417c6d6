/*
 * Waits for the outcome of an install. installed() switches the owning instance to InstalledState,
 * and installFailed() switches it to InstallFailedState, which only allows a fresh download.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * The file is being installed.
 */
public class InstallingState extends BasePluginState {

    public InstallingState(PluginConfigurationInstance pluginConfigurationInstance) {
        super(pluginConfigurationInstance);
        stateLevel = STATE_LEVEL_INSTALLING;
    }

    @Override
    public void installed() {
        pluginConfigurationInstance.switchToState(new InstalledState(pluginConfigurationInstance));
    }

    @Override
    public void installFailed() {
        pluginConfigurationInstance.switchToState(new InstallFailedState(pluginConfigurationInstance));
    }

    /**
     * An install cut off by the end of the process is done again from the downloaded file.
     */
    @Override
    public boolean onRestore() {
        // Resumes from DownloadedState so the file already on the device can be installed again
        // without a new download; true reports that the state was switched.
        pluginConfigurationInstance.switchToState(new DownloadedState(pluginConfigurationInstance));
        return true;
    }
}
