/*
 * Reuses every OriginalState rule, so after a failed install the only permitted next step is a new
 * download; it differs solely in the state level it reports.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * The install failed: the file is downloaded again.
 */
public class InstallFailedState extends OriginalState {

    public InstallFailedState(PluginConfigurationInstance pluginConfigurationInstance) {
        super(pluginConfigurationInstance);
        stateLevel = STATE_LEVEL_INSTALL_FAILED;
    }
}
