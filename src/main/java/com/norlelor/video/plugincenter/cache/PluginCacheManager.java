/*
 * Creates the download and install folders that PluginConfig names, through one shared instance.
 * init ignores the result of mkdirs, so folders that already exist are left as they are.
 */
package com.norlelor.video.plugincenter.cache;

import com.norlelor.video.plugincenter.util.PluginConfig;

import java.io.File;

/**
 * Keeps the folders that downloaded and installed plugin files are cached in.
 */
public class PluginCacheManager {
    private static final PluginCacheManager INSTANCE = new PluginCacheManager();

    public static PluginCacheManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        new File(PluginConfig.getPluginDir("download")).mkdirs();
        new File(PluginConfig.getPluginDir("install")).mkdirs();
    }
}
