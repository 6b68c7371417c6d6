package com.norlelor.video.module.plugincenter.bean;

import org.json.JSONObject;

/**
 * A plugin version shipped in the app's assets.
 */
public class BuiltInInstance extends PluginConfigurationInstance {

    public BuiltInInstance(CertainPlugin certainPlugin, JSONObject json) {
        super(certainPlugin, json);
    }
}
