/*
 * Names the plugin for AbsPluginHelper, which does the loading; the returned package name is all
 * this class decides.
 */
package com.norlelor.video.lib.share.helper;

import com.norlelor.video.lib.share.plugincentor.expansion.AbsPluginHelper;

/**
 * Loads the sports plugin, which holds the "/xassports" routes.
 */
public class SportsPluginHelper extends AbsPluginHelper {
    @Override
    protected String getPluginName() {
        return "com.gala.video.plugin.xassports";
    }
}
