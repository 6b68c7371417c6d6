/*
 * Turns uninstall events into state changes of one plugin configuration instance. Each change is
 * posted through the work handler so it runs on that handler's thread rather than the caller's.
 * Unlike the install callback, it persists nothing.
 */
package com.norlelor.video.plugincenter.install.callback;

import com.norlelor.basecore.utils.WorkHandler;
import com.norlelor.video.module.plugincenter.bean.IPluginObserver;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;

/**
 * Moves a plugin version through its uninstall states on the work thread.
 */
public class UninstallCallBack {
    private final PluginConfigurationInstance pci;
    private final WorkHandler workHandler;

    public UninstallCallBack(PluginConfigurationInstance pci, WorkHandler workHandler, IPluginObserver observer) {
        this.pci = pci;
        this.workHandler = workHandler;
    }

    public void onUninstalling() {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                pci.pluginState.uninstalling();
            }
        });
    }

    /**
     * Only the state changes here; the host configuration saved at install time is left as it was.
     */
    public void onUninstalled() {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                pci.pluginState.uninstalled();
            }
        });
    }

    public void onUninstallFailed() {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                pci.pluginState.uninstallFailed();
            }
        });
    }
}
