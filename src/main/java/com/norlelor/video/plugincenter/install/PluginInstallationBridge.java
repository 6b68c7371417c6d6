/*
 * Both methods run on the caller's thread and report to their callback in order: first the
 * in-progress step, then exactly one of success or failure. The installed file's path comes from
 * PluginConfig by package name and version, so install and uninstall of the same instance touch
 * the same file.
 */
package com.norlelor.video.plugincenter.install;

import android.content.Context;

import com.norlelor.basecore.utils.FileUtils;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.constant.PluginConstance;
import com.norlelor.video.plugincenter.install.callback.InstallCallback;
import com.norlelor.video.plugincenter.install.callback.UninstallCallBack;
import com.norlelor.video.plugincenter.util.PluginConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Installs a plugin file into the install folder, and removes it from there. A built-in plugin's
 * file comes from the app's assets, any other from the download folder.
 */
public class PluginInstallationBridge {
    private final Context context;

    public PluginInstallationBridge(Context context) {
        this.context = context;
    }

    public void install(PluginConfigurationInstance pci, InstallCallback callback) {
        callback.onInstalling();
        File target = new File(PluginConfig.getInstallPluginPath(pci.packageName, pci.pluginVer));
        boolean installed;
        try {
            // The source is the asset file for FROM_ASSET instances, otherwise the download item's
            // save path when there is one, otherwise PluginConfig's default save path for that
            // package and version.
            InputStream source = pci.fromSource == PluginConstance.FROM_ASSET
                    ? context.getAssets().open(PluginConfig.getBuildInPluginFile(pci.packageName))
                    : new FileInputStream(pci.downloadItem != null ? pci.downloadItem.savePath
                    : PluginConfig.getFullSavePluginPath(pci.packageName, pci.pluginVer));
            installed = FileUtils.copy(source, target);
        } catch (IOException e) {
            // A missing source file or asset ends up here and is reported as a failed install.
            installed = false;
        }
        if (installed) {
            callback.onInstalled();
        } else {
            callback.onInstallFailed();
        }
    }

    public void uninstall(PluginConfigurationInstance pci, UninstallCallBack callback) {
        callback.onUninstalling();
        File target = new File(PluginConfig.getInstallPluginPath(pci.packageName, pci.pluginVer));
        // A file that is already gone counts as uninstalled.
        if (!target.exists() || target.delete()) {
            callback.onUninstalled();
        } else {
            callback.onUninstallFailed();
        }
    }
}
