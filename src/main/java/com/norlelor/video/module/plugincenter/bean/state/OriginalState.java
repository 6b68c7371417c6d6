/*
 * Starting state of the download chain: only downloading is allowed, and downloading() switches
 * the instance to DownloadingState. DownloadFailedState, InstallFailedState and UninstalledState
 * extend this class to reuse these rules.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * Known from a list and not yet on the device: it can be downloaded.
 */
public class OriginalState extends BasePluginState {

    public OriginalState(PluginConfigurationInstance pluginConfigurationInstance) {
        super(pluginConfigurationInstance);
        stateLevel = STATE_LEVEL_ORIGINAL;
    }

    @Override
    public boolean canDownload() {
        return true;
    }

    @Override
    public void downloading() {
        pluginConfigurationInstance.switchToState(new DownloadingState(pluginConfigurationInstance));
    }
}
