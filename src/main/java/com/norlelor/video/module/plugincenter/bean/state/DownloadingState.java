/*
 * Waits for the download's outcome. downloaded() switches the owning instance to DownloadedState
 * and downloadFailed() switches it to DownloadFailedState, each time building a fresh state object
 * around the same instance.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * The file is being downloaded.
 */
public class DownloadingState extends BasePluginState {

    public DownloadingState(PluginConfigurationInstance pluginConfigurationInstance) {
        super(pluginConfigurationInstance);
        stateLevel = STATE_LEVEL_DOWNLOADING;
    }

    @Override
    public void downloaded() {
        pluginConfigurationInstance.switchToState(new DownloadedState(pluginConfigurationInstance));
    }

    @Override
    public void downloadFailed() {
        pluginConfigurationInstance.switchToState(new DownloadFailedState(pluginConfigurationInstance));
    }

    /**
     * A download cut off by the end of the process starts over.
     */
    @Override
    public boolean onRestore() {
        // Falls back to OriginalState rather than DownloadFailedState, so the restored level is
        // the plain not-downloaded one; true is returned because a switch was made.
        pluginConfigurationInstance.switchToState(new OriginalState(pluginConfigurationInstance));
        return true;
    }
}
