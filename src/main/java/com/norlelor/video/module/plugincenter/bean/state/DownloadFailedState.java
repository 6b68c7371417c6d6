/*
 * Inherits every OriginalState rule and move, so a failed download may simply start downloading
 * again; only the reported state level differs.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * The download failed: it can be tried again.
 */
public class DownloadFailedState extends OriginalState {

    public DownloadFailedState(PluginConfigurationInstance pluginConfigurationInstance) {
        super(pluginConfigurationInstance);
        stateLevel = STATE_LEVEL_DOWNLOAD_FAILED;
    }
}
