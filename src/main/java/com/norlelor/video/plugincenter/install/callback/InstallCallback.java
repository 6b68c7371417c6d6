/*
 * Turns install events into state changes of one plugin configuration instance, each posted
 * through the work handler so the change runs on that handler's thread rather than the caller's.
 * When an install succeeds it also asks the instance's app proxy whether every plugin of the host
 * list is loaded. Only then does it persist the host-installed flag and the list's JSON, and then
 * notify the observer.
 */
package com.norlelor.video.plugincenter.install.callback;

import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.basecore.utils.WorkHandler;
import com.norlelor.video.module.plugincenter.bean.IPluginObserver;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.module.plugincenter.constant.PluginConstance;
import com.norlelor.video.plugincenter.PluginPersistenceManager;

/**
 * Moves a plugin version through its install states on the work thread. Once a host plugin is
 * installed and every plugin of its host list is, the list is saved as the host configuration and
 * the observer hears of it.
 */
public class InstallCallback {
    /**
     * The instance whose state these callbacks drive, and whose host list and app proxy decide
     * whether the host is complete.
     */
    private final PluginConfigurationInstance pci;
    private final WorkHandler workHandler;
    private final IPluginObserver observer;

    public InstallCallback(PluginConfigurationInstance pci, WorkHandler workHandler, IPluginObserver observer) {
        this.pci = pci;
        this.workHandler = workHandler;
        this.observer = observer;
    }

    public void onInstalling() {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                pci.pluginState.installing();
            }
        });
    }

    public void onInstalled() {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                pci.pluginState.installed();
                PluginListInfo hostList = pci.hostPluginInformation;
                // The check runs only when the instance carries a host list and an app proxy.
                // Without either, the install only changes state and stops there.
                if (hostList != null && pci.getAppProxy() != null && pci.getAppProxy().isHostAllLoad(hostList.certainPlugins)) {
                    // The flag and the list JSON are both written before the observer is told.
                    PluginPersistenceManager.setHostAllInInstalled(PluginEnv.getApplication(), PluginConstance.HOST_INSTALLED);
                    PluginPersistenceManager.setHostPluginsConfig(PluginEnv.getApplication(), hostList.pluginListJson.toString());
                    // Called on the work handler's thread; an observer wanting another thread must
                    // wrap itself, as PluginWorkThreadObserver does.
                    observer.onHostPluginAllInstalledChange(hostList);
                }
            }
        });
    }

    /**
     * Only the state changes on failure; nothing is persisted and no observer is told.
     */
    public void onInstallFailed() {
        workHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                pci.pluginState.installFailed();
            }
        });
    }
}
