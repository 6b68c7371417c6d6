/*
 * Contract for one state of a plugin version. The can queries say which actions the state permits,
 * and the event methods ask the state to switch its owning instance to the next state.
 * canInstallStatus answers with an int code such as ALLOW_INSTALL instead of a boolean.
 */
package com.norlelor.video.module.plugincenter.bean.state;

/**
 * What a plugin version may do in its state, and the moves to the next state.
 */
public interface IPluginState {

    boolean canLaunch();

    boolean canInstall();

    int canInstallStatus();

    boolean canDownload();

    boolean canUninstall();

    boolean canOffLine();

    boolean canOnLine();

    boolean onRestore();

    void downloading();

    void downloaded();

    void downloadFailed();

    void installing();

    void installed();

    void installFailed();

    void uninstalling();

    void uninstalled();

    void uninstallFailed();

    boolean offLine();

    void onLine();
}
