/*
 * Represents a plugin version bundled with the app; it is built from the same JSON as any other
 * version but starts in the downloaded state.
 */
package com.norlelor.video.module.plugincenter.bean;

import com.norlelor.video.module.plugincenter.bean.state.DownloadedState;

import org.json.JSONObject;

/**
 * A plugin version shipped in the app's assets.
 */
public class BuiltInInstance extends PluginConfigurationInstance {

    public BuiltInInstance(CertainPlugin certainPlugin, JSONObject json) {
        super(certainPlugin, json);
    }

    /**
     * Its file comes with the app, so it is never downloaded: it starts out ready to install.
     */
    @Override
    public void turnToOriginalState() {
        // Also runs from the base constructor whenever no stored state class resolved.
        pluginState = new DownloadedState(this);
    }
}
