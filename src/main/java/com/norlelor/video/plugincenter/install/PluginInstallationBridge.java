package com.norlelor.video.plugincenter.install;

import android.content.Context;

import com.norlelor.basecore.utils.FileUtils;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.plugincenter.install.callback.InstallCallback;
import com.norlelor.video.plugincenter.install.callback.UninstallCallBack;
import com.norlelor.video.plugincenter.util.PluginConfig;

import java.io.File;

/**
 * Installs a downloaded plugin file into the install folder, and removes it from there.
 */
public class PluginInstallationBridge {

    public PluginInstallationBridge(Context context) {
    }

    public void install(PluginConfigurationInstance pci, InstallCallback callback) {
        callback.onInstalling();
        File source = new File(pci.downloadItem != null ? pci.downloadItem.savePath
                : PluginConfig.getFullSavePluginPath(pci.packageName, pci.pluginVer));
        File target = new File(PluginConfig.getInstallPluginPath(pci.packageName, pci.pluginVer));
        if (source.exists() && FileUtils.copyFile(source, target)) {
            callback.onInstalled();
        } else {
            callback.onInstallFailed();
        }
    }

    public void uninstall(PluginConfigurationInstance pci, UninstallCallBack callback) {
        callback.onUninstalling();
        File target = new File(PluginConfig.getInstallPluginPath(pci.packageName, pci.pluginVer));
        if (!target.exists() || target.delete()) {
            callback.onUninstalled();
        } else {
            callback.onUninstallFailed();
        }
    }
}
