package com.norlelor.video.module.plugincenter.bean;

/**
 * A plugin version that relies on other plugins, the ones its dependencies name.
 */
public class RelyOnPluginConfigurationInstance extends PluginConfigurationInstance {

    public RelyOnPluginConfigurationInstance(CertainPlugin certainPlugin, PluginConfigurationInstance source) {
        super(certainPlugin, source);
    }
}
