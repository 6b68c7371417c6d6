/*
 * Base for plugin lifecycle states: each state wraps the plugin's configuration instance, answers
 * which actions are permitted, and receives lifecycle callbacks. Here every permission check
 * returns false or DISALLOW_INSTALL except canOffLine, which defers to the configuration. The
 * download, install and uninstall callbacks do nothing, while offLine and onLine hand the
 * transition to the configuration instance. create builds a state object by class name through
 * reflection.
 */
package com.norlelor.video.module.plugincenter.bean.state;

import android.text.TextUtils;

import com.norlelor.basecore.utils.reflect.Reflect;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

import java.io.Serializable;

public class BasePluginState implements IPluginState, Serializable {

    /**
     * The levels are ordered along the lifecycle, and canReliedUponDownloaded and
     * canReliedUponInstalled compare against them numerically, so renumbering changes those
     * answers.
     */
    public static final int STATE_LEVEL_ORIGINAL = 0;
    public static final int STATE_LEVEL_DOWNLOADING = 1;
    public static final int STATE_LEVEL_DOWNLOAD_PAUSED = 2;
    public static final int STATE_LEVEL_DOWNLOAD_FAILED = 3;
    public static final int STATE_LEVEL_DOWNLOADED = 4;


    public static final int STATE_LEVEL_INSTALLING = 5;
    public static final int STATE_LEVEL_INSTALL_FAILED = 6;
    public static final int STATE_LEVEL_INSTALLED = 7;


    public static final int STATE_LEVEL_UNINSTALLING = 8;
    public static final int STATE_LEVEL_UNINSTALL_FAILED = 9;
    public static final int STATE_LEVEL_UNINSTALLED = 10;


    public static final int STATE_LEVEL_OFFLINE = 11;


    /**
     * canInstallStatus returns one of these three values; only ALLOW_INSTALL makes canInstall
     * true.
     */
    public static final int DISALLOW_INSTALL = 0;
    public static final int ALLOW_INSTALL = 1;
    public static final int ILLEGAL_INSTALL = 2;

    private static final long serialVersionUID = -4865279176554728468L;
    protected final PluginConfigurationInstance pluginConfigurationInstance;


    /**
     * Starts at STATE_LEVEL_ORIGINAL, and nothing in this class changes it.
     */
    public int stateLevel = STATE_LEVEL_ORIGINAL;

    public BasePluginState(PluginConfigurationInstance pluginConfigurationInstance) {
        this.pluginConfigurationInstance = pluginConfigurationInstance;
    }

    @Override
    public boolean canLaunch() {
        return false;
    }

    @Override
    public boolean canInstall() {
        // Derived from canInstallStatus, so overriding that one method changes both answers.
        return canInstallStatus() == ALLOW_INSTALL;
    }

    @Override
    public int canInstallStatus() {
        return DISALLOW_INSTALL;
    }

    @Override
    public boolean canDownload() {
        return false;
    }

    @Override
    public boolean canUninstall() {
        return false;
    }

    @Override
    public boolean canOffLine() {
        return pluginConfigurationInstance.canOffLine();
    }


    @Override
    public boolean canOnLine() {
        return false;
    }


    @Override
    public boolean onRestore() {
        return false;
    }


    /**
     * Any level from DOWNLOADED up counts: INSTALLING (5), UNINSTALLING (8) and OFFLINE (11) all
     * pass, while DOWNLOAD_FAILED (3) does not.
     */
    public boolean canReliedUponDownloaded() {
        return stateLevel >= STATE_LEVEL_DOWNLOADED;
    }

    /**
     * Likewise true at INSTALLED (7) and above, including the uninstall levels 8 to 10 and
     * OFFLINE.
     */
    public boolean canReliedUponInstalled() {
        return stateLevel >= STATE_LEVEL_INSTALLED;
    }


    @Override
    public void downloading() {

    }

    @Override
    public void downloaded() {

    }

    @Override
    public void downloadFailed() {

    }


    @Override
    public void installing() {

    }

    @Override
    public void installed() {
    }

    @Override
    public void installFailed() {
    }


    @Override
    public void uninstalling() {

    }

    @Override
    public void uninstalled() {

    }

    @Override
    public void uninstallFailed() {

    }


    @Override
    public boolean offLine() {
        // Moves the configuration to its off-line state and reports false whatever the outcome.
        pluginConfigurationInstance.turnToOffLineState();
        return false;
    }

    @Override
    public void onLine() {
        pluginConfigurationInstance.turnToOriginalState();
    }


    /**
     * Returns null when the name is empty or both attempts throw. The first attempt passes the
     * instance as the only argument; if that throws, its exception is discarded and the second
     * attempt passes the instance twice.
     */
    public static BasePluginState create(PluginConfigurationInstance instance, String basePluginName) {
        BasePluginState basePluginState = null;
        if (!TextUtils.isEmpty(basePluginName)) {
            try {
                basePluginState = Reflect.on(basePluginName).create(instance).get();
            } catch (Exception e) {
                try {
                    basePluginState = Reflect.on(basePluginName).create(instance, instance).get();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return basePluginState;
    }


    /**
     * Delegates to the held configuration instance and returns its result; the field is final, so
     * this state keeps pointing at the same instance.
     */
    public PluginConfigurationInstance update(PluginConfigurationInstance pluginConfigurationInstance) {
        return this.pluginConfigurationInstance.update(pluginConfigurationInstance);
    }

}
