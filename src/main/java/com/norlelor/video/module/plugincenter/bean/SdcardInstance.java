/*
 * Builds its plugin version from a JSON object, leaving all parsing to the superclass constructor.
 */
package com.norlelor.video.module.plugincenter.bean;

import org.json.JSONObject;

/**
 * A plugin version found on the sdcard.
 */
public class SdcardInstance extends PluginConfigurationInstance {

    public SdcardInstance(CertainPlugin certainPlugin, JSONObject json) {
        super(certainPlugin, json);
    }
}
