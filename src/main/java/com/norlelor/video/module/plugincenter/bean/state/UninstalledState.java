/*
 * Shares all OriginalState rules, so once removed the plugin can only be downloaded again; it
 * reports its own state level.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * Removed from the device: it can be downloaded again.
 */
public class UninstalledState extends OriginalState {

    public UninstalledState(PluginConfigurationInstance pluginConfigurationInstance) {
        super(pluginConfigurationInstance);
        stateLevel = STATE_LEVEL_UNINSTALLED;
    }
}
