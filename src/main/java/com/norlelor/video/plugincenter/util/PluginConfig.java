/*
 * Builds file paths for plugins as plain strings; nothing here creates folders or checks that
 * files exist. Asset paths are relative to the assets root, while download and install paths sit
 * under the app's files folder.
 */
package com.norlelor.video.plugincenter.util;

import com.norlelor.basecore.utils.PluginEnv;

import java.io.File;

/**
 * Where plugin files are: built-in descriptions and files in the assets, downloads and installs
 * under the app's files folder, one file per package and version.
 */
public class PluginConfig {

    /**
     * Example: package com.a.b gives "pluginapp/com.a.b.json".
     */
    public static String getBuildInPlugin(String packageName) {
        return "pluginapp/" + packageName + ".json";
    }

    public static String getBuildInPluginFile(String packageName) {
        return "pluginapp/" + packageName + ".apk";
    }

    /**
     * Example: package p at version 1.2 gives <files>/plugin/download/p_1.2.apk.
     */
    public static String getFullSavePluginPath(String packageName, String version) {
        return getPluginDir("download") + File.separator + packageName + "_" + version + ".apk";
    }

    public static String getInstallPluginPath(String packageName, String version) {
        return getPluginDir("install") + File.separator + packageName + "_" + version + ".apk";
    }

    /**
     * The folder is only named, not created. PluginEnv's application must already be set.
     */
    public static String getPluginDir(String kind) {
        return new File(PluginEnv.getApplication().getFilesDir(), "plugin" + File.separator + kind).getPath();
    }
}
