/*
 * Names the plugin for AbsPluginHelper, which does the loading; the returned package name is all
 * this class decides.
 */
package com.norlelor.video.lib.share.helper;

import com.norlelor.video.lib.share.plugincentor.expansion.AbsPluginHelper;

/**
 * Loads the operator plugin, which holds the "/opr/plugin" routes.
 */
public class OprPluginHelper extends AbsPluginHelper {
    @Override
    protected String getPluginName() {
        return "com.gala.video.plugin.opr";
    }
}
