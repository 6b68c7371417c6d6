/*
 * Puts the plugin center's query, load and install calls behind one shared instance. Loading is
 * passed on as is. An install becomes a callback by watching plugin state changes until the
 * requested instance can launch or fails to install, and then the watching stops.
 */
package com.norlelor.video.plugincenter;

import android.content.Context;

import com.norlelor.video.module.plugincenter.api.IPluginCenterApi;
import com.norlelor.video.module.plugincenter.api.IPluginInstallCallback;
import com.norlelor.video.module.plugincenter.api.IPluginLoadCallback;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.state.InstallFailedState;
import com.norlelor.video.plugincenter.observer.EmptyPluginObserver;
import com.norlelor.video.plugincenter.sdk.PluginManager;

/**
 * The plugin center module, over PluginController and BizPluginLoadStarter.
 */
public class PluginCenterApiImpl implements IPluginCenterApi {
    private static final PluginCenterApiImpl INSTANCE = new PluginCenterApiImpl();

    public static PluginCenterApiImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isPluginLoaded(Context context, String packageName) {
        // Whether a plugin is loaded comes from PluginManager, while whether it is installed comes
        // from PluginController.
        return PluginManager.getInstance(context).isPluginLoaded(packageName);
    }

    @Override
    public boolean isPluginInstalled(Context context, String packageName) {
        return PluginController.getInstance().isPackageInstalled(packageName);
    }

    @Override
    public void loadPluginByPackageName(Context context, String packageName, IPluginLoadCallback callback) {
        BizPluginLoadStarter.loadPluginByPackageName(context, packageName, callback);
    }

    /**
     * The callback hears true once the version is installed, false when its install fails.
     */
    @Override
    public boolean installPlugin(Context context, final String packageName, final IPluginInstallCallback callback) {
        final PluginConfigurationInstance pci = PluginController.getInstance().getPluginConfigurationInstance(packageName);
        // False means no install was started and the callback is never called, for example for an
        // unknown package or a state that cannot install.
        if (pci == null || !pci.pluginState.canInstall()) {
            return false;
        }
        // The observer is registered before the install starts, so a state change that follows at
        // once is not missed.
        PluginController.getInstance().addPluginObserver(new EmptyPluginObserver() {
            @Override
            public boolean careAboutStateChange(PluginConfigurationInstance instance) {
                // Matches on the package name and on compareTo with pci giving 0, so changes to
                // other instances of the package are ignored.
                return packageName.equals(instance.packageName) && pci.compareTo(instance) == 0;
            }

            @Override
            public void onPluginStateChanged(PluginConfigurationInstance instance) {
                if (instance.pluginState.canLaunch() || instance.pluginState instanceof InstallFailedState) {
                    // Removing itself first makes the callback fire once; a state that neither
                    // launches nor failed keeps it waiting.
                    PluginController.getInstance().removePluginObserver(this);
                    callback.onResult(packageName, instance.pluginState.canLaunch());
                }
            }
        });
        PluginController.getInstance().installPlugin(pci);
        return true;
    }
}
