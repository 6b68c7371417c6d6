/*
 * Reads the host configuration back from PluginPersistenceManager, which InstallCallback fills
 * once a host list is fully installed. Answers whether it exists and whether it lists a given
 * plugin version.
 */
package com.norlelor.video.plugincenter.util;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.plugincenter.PluginPersistenceManager;

/**
 * The host configuration is the host plugin list saved once all its plugins were installed.
 */
public class PluginUtils {

    public static boolean hostPluginConfigurationEmpty(Context context) {
        // True both when nothing has been saved yet and when an empty string was saved.
        return TextUtils.isEmpty(PluginPersistenceManager.getHostPluginsConfig(context));
    }

    /**
     * Whether the host configuration lists this package at this version.
     */
    public static boolean inHostConfiguration(PluginConfigurationInstance pci) {
        // The saved JSON is parsed afresh on every call, so the answer always follows the latest
        // save.
        PluginListInfo info = PluginListInfo.parsePluginJson(
                PluginPersistenceManager.getHostPluginsConfig(PluginEnv.getApplication()), "network_host");
        // When parsing yields null or a list without plugins, the answer is false.
        if (info != null && info.certainPlugins != null) {
            for (CertainPlugin plugin : info.certainPlugins) {
                for (PluginConfigurationInstance listed : plugin.pciInstances) {
                    // The package names must match and compareTo must report 0; an equal compare
                    // result for another package does not count.
                    if (TextUtils.equals(listed.packageName, pci.packageName) && listed.compareTo(pci) == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
