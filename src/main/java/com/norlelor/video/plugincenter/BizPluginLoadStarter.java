/*
 * Gets a plugin into a launchable state, loads it and reports the outcome through
 * IPluginLoadCallback. loadPluginByPackageName waits for PluginController initialization if
 * needed, then reads the plugin's configuration and picks a path: load at once, install first,
 * wait out an uninstall, or fall back to handleException, which downloads the plugin or refetches
 * the plugin list. Each waiting step registers an EmptyPluginObserver on PluginController that
 * filters events by package, so the paths chain through observer callbacks rather than return
 * values. Pingbacks are sent at each stage.
 */
package com.norlelor.video.plugincenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.module.plugincenter.api.IPluginLoadCallback;
import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.RelyOnPluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.state.BasePluginState;
import com.norlelor.video.module.plugincenter.bean.state.DownloadFailedState;
import com.norlelor.video.module.plugincenter.bean.state.InstallFailedState;
import com.norlelor.video.module.plugincenter.bean.state.InstalledState;
import com.norlelor.video.module.plugincenter.bean.state.UninstallFailedState;
import com.norlelor.video.module.plugincenter.bean.state.UninstalledState;
import com.norlelor.video.module.plugincenter.bean.state.UninstallingState;
import com.norlelor.video.plugincenter.crash.PluginTracker;
import com.norlelor.video.plugincenter.listener.IPluginElementLoadListener;
import com.norlelor.video.plugincenter.observer.EmptyPluginObserver;
import com.norlelor.video.plugincenter.pingback.PluginPingbackSender;
import com.norlelor.video.plugincenter.sdk.PluginManager;

import java.util.Map;

public class BizPluginLoadStarter {

    private static final String TAG = "BizPluginLoadStarter";


    public static void loadPluginByPackageName(final Context context, final String packageName, final IPluginLoadCallback loadCallback) {
        PluginDebugLog.runtimeLog(TAG, "invokePluginWithPackage packageName -> " + packageName);

        // An empty or null package name returns without calling the callback or sending any
        // pingback.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        
        PluginPingbackSender.startPlugin(packageName);
        invokePluginWithPackage(context, packageName, loadCallback);
    }

    private static void invokePluginWithPackage(final Context context, final String packageName, final IPluginLoadCallback loadCallback) {
        // Both branches end in invokePluginInternalWithPackageName; only the timing differs.
        if (PluginController.getInstance().hasInitialized()) {
            invokePluginInternalWithPackageName(context, packageName, loadCallback);
        } else {
            // The one-shot receiver is registered before init is started, so the init-over
            // broadcast cannot arrive unheard. It unregisters itself on the first broadcast and
            // then resumes the normal path with the receiving context.
            IntentFilter filter = new IntentFilter();
            filter.addAction("plugin_center_module_init_over");
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    c.unregisterReceiver(this);
                    invokePluginInternalWithPackageName(c, packageName, loadCallback);
                }
            }, filter);
            PluginController.getInstance().init(context);
        }
    }

    private static void invokePluginInternalWithPackageName(final Context context, final String packageName, final IPluginLoadCallback loadCallback) {
        final PluginConfigurationInstance pci = PluginController.getInstance().getPluginConfigurationInstance(packageName);
        PluginDebugLog.runtimeLog(TAG, "invokePluginInternalWithPackageName: pci -> " + pci);
        // The decision runs in this order: no configuration, version below the supported minimum,
        // launchable, installable, uninstalling, anything else. Every case except launchable,
        // installable and uninstalling ends in handleException.
        if (pci == null) {
            // 无 PluginInstance
            PluginDebugLog.runtimeFormatLog(TAG, "launch plugin but plugin not in list");
            handleException(context, packageName, loadCallback);
        } else if (pci.isSupportMinVersion()) {
            // sendcbizlaunch
            PluginPingbackSender.cBizInvokePlugin(pci.pluginVer,
                    pci.pluginState.stateLevel);
            // check plugin state
            if (pci.pluginState.canLaunch()) {
                // installed
                PluginDebugLog.runtimeFormatLog(TAG, "plugin can launch");
                loadPlugin(context, packageName, loadCallback);
            } else if (pci.pluginState.canInstall()) {
                // should install
                PluginDebugLog.runtimeFormatLog(TAG, "plugin can install");
                installPlugin(context, packageName, pci, loadCallback);
            } else if (pci.pluginState.stateLevel == BasePluginState.STATE_LEVEL_UNINSTALLING) {
                // wait uninstall
                PluginDebugLog.runtimeFormatLog(TAG, "plugin uninstalling");
                // While the plugin is uninstalling, the observer waits for the next relevant
                // state: downloadable goes to handleException and installable goes to
                // installPlugin. Other states leave it registered.
                PluginController.getInstance().addPluginObserver(new EmptyPluginObserver() {
                    @Override
                    public void onPluginStateChanged(@NonNull PluginConfigurationInstance pciInstance) {
                        if (pciInstance.pluginState.canDownload()) { // install failed
                            handleException(context, packageName, loadCallback);
                            PluginController.getInstance().removePluginObserver(this);
                        } else if (pciInstance.pluginState.canInstall()) { // install cache
                            PluginDebugLog.runtimeFormatLog(TAG, "plugin uninstalling, install");
                            installPlugin(context, packageName, pci, loadCallback);
                            PluginController.getInstance().removePluginObserver(this);
                        }
                    }

                    @Override
                    public boolean careAboutStateChange(@NonNull PluginConfigurationInstance instance) {
                        // Events count only for the same package, and only when their instance
                        // compares equal to the one read at the start.
                        return pci.packageName.equals(instance.packageName) &&
                                pci.compareTo(instance) == 0;
                    }
                });
            } else {
                PluginDebugLog.runtimeFormatLog(TAG, "launch plugin %s, but not install", packageName);
                handleException(context, packageName, loadCallback);
            }
        } else {
            PluginDebugLog.runtimeFormatLog(TAG, "Plugin %s is not support min version", packageName);
            handleException(context, packageName, loadCallback);
        }
    }

    private static void installPlugin(final Context context, final String packageName, final PluginConfigurationInstance pluginInstance, final IPluginLoadCallback loadCallback) {
        PluginDebugLog.runtimeFormatLog(TAG, "installPlugin: Plugin install %s.", packageName);
        PluginPingbackSender.cBizInstallStart(pluginInstance.pluginVer,
                pluginInstance.pluginState.stateLevel);
        // The observer is added before the install call, so a state change raised during that call
        // still reaches it. It acts only on a launchable state, then loads the plugin and
        // unregisters; the captured packageName is loaded, not the event's.
        PluginController.getInstance().addPluginObserver(new EmptyPluginObserver() {
            @Override
            public void onPluginStateChanged(@NonNull PluginConfigurationInstance pciInstance) {
                if (pciInstance.pluginState.canLaunch()) {
                    PluginPingbackSender.cBizCanLaunch(pciInstance.pluginVer);
                    loadPlugin(context, packageName, loadCallback);
                    PluginController.getInstance().removePluginObserver(this);
                }
            }

            @Override
            public boolean careAboutStateChange(@NonNull PluginConfigurationInstance instance) {
                return pluginInstance.packageName.equals(instance.packageName) &&
                        pluginInstance.compareTo(instance) == 0;
            }

        });
        PluginController.getInstance().installPlugin(pluginInstance);
    }

    private static void loadPlugin(final Context context, final String packageName, final IPluginLoadCallback loadCallback) {
        PluginPingbackSender.launchStart(packageName);
        // Success and failure both report to loadCallback with the package name the manager
        // returns. Failure also sends the error type as a string and a load-error log.
        PluginManager.getInstance(context).loadPluginByPackage(context, packageName, new IPluginElementLoadListener<Boolean>() {
            @Override
            public void onSuccess(Boolean t, String pluginPackage) {
                PluginDebugLog.runtimeFormatLog(TAG, "%s loadPlugin success ", pluginPackage);
                loadCallback.onResult(pluginPackage, true);
                PluginPingbackSender.launchSuccess(pluginPackage);
            }

            @Override
            public void onFail(int errorType, String pluginPackage) {
                PluginDebugLog.runtimeFormatLog(TAG, "%s loadPlugin fail errorType %s", pluginPackage, errorType);
                loadCallback.onResult(pluginPackage, false);
                PluginPingbackSender.launchFailed(pluginPackage, String.valueOf(errorType));
                PluginTracker.sendPluginLoadErrorLog();
            }
        });
    }

    /**
     * Recovery path for every case that cannot load directly. With a known instance it downloads
     * that plugin and the plugins it relies on; without one it asks for a new plugin list with
     * argument 0. It then waits: Installed restarts the whole flow through
     * invokePluginWithPackage, any of the five listed failure states ends with false, and other
     * states keep it waiting.
     */
    private static void handleException(final Context context, final String packageName, final IPluginLoadCallback loadCallback) {
        final PluginConfigurationInstance pciInstance = PluginController.getInstance().getPluginInstance(
                packageName);
        PluginDebugLog.runtimeFormatLog(TAG, "pciInstance : %s", pciInstance);
        if (pciInstance != null) {
            PluginPingbackSender.cBizDownloadPlugin(pciInstance.pluginVer,pciInstance.pluginState.stateLevel);
            downloadPlugin(pciInstance);
        } else {
            PluginPingbackSender.cBizDownloadPlugin("",0);
            PluginController.getInstance().fetchPluginList(0);
        }

        PluginController.getInstance().addPluginObserver(new EmptyPluginObserver() {
            @Override
            public void onPluginStateChanged(@NonNull PluginConfigurationInstance pci) {
                if (pci.pluginState instanceof InstalledState) {
                    // 重新走到invoke
                    PluginController.getInstance().removePluginObserver(this);
                    PluginDebugLog.log(TAG, "onPluginStateChanged:InstalledState: " + pci.pluginState + ", PluginObserver = " + this + ", pkg = " + pci.packageName);
                    PluginPingbackSender.cBizDownloadInstallPlugin(pci.pluginVer,
                            pci.pluginState.stateLevel);
                    // Restarting from invokePluginWithPackage re-runs the initialization check,
                    // and the new state is decided again by invokePluginInternalWithPackageName.
                    invokePluginWithPackage(context, packageName, loadCallback);
                } else if (pci.pluginState instanceof UninstallingState ||
                        pci.pluginState instanceof UninstallFailedState ||
                        pci.pluginState instanceof UninstalledState ||
                        pci.pluginState instanceof InstallFailedState ||
                        pci.pluginState instanceof DownloadFailedState) {
                    // 失败
                    PluginController.getInstance().removePluginObserver(this);
                    PluginDebugLog.log(TAG, "onPluginStateChanged:State: " + pci.pluginState + ", PluginObserver = " + this + ", pkg = " + pci.packageName);
                    if (loadCallback != null) {
                        loadCallback.onResult(packageName, false);
                    }
                }
            }

            @Override
            public void onPluginListFetched(boolean isHost, boolean result, Map<String, CertainPlugin> plugins) {
                super.onPluginListFetched(isHost, result, plugins);

                // Host-list results are ignored here. A successful fetch that contains the package
                // keeps the observer waiting for state changes.
                if (!isHost) {
                    PluginDebugLog.log(TAG, "onPluginListFetched: result: " + result + ", pluginMap = " + plugins);
                    // A common-list fetch ends the wait with false when it failed, or when it
                    // succeeded without the package.
                    if (result) {
                        CertainPlugin pluginExt = plugins.get(packageName);
                        if (pluginExt == null) {
                            // 列表中无此插件，认为失败
                            PluginController.getInstance().removePluginObserver(this);
                            if (loadCallback != null) {
                                loadCallback.onResult(packageName, false);
                            }
                        }
                    } else {
                        PluginController.getInstance().removePluginObserver(this);
                        if (loadCallback != null) {
                            loadCallback.onResult(packageName, false);
                        }
                    }
                }
            }

            @Override
            public boolean careAboutStateChange(@NonNull PluginConfigurationInstance pci) {
                // This is the negated form of three conditions: the package name is non-empty, it
                // equals packageName, and either no instance was known at the start or the event's
                // instance compares equal to it. With pciInstance null, any event for this package
                // passes.
                return !(TextUtils.isEmpty(pci.packageName) ||
                        !TextUtils.equals(pci.packageName, packageName) ||
                        pciInstance != null &&
                                pciInstance.compareTo(pci) != 0);
            }
        });
    }

    private static void downloadPlugin(PluginConfigurationInstance pci) {
        // Relied-on plugins are queued first, each through its displayed configuration instance,
        // and then the plugin itself; null entries and values are skipped.
        if(pci instanceof RelyOnPluginConfigurationInstance && ((RelyOnPluginConfigurationInstance) pci).reliedPlugins != null){
            for (Map.Entry<String, CertainPlugin> entry : ((RelyOnPluginConfigurationInstance) pci).reliedPlugins.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    forceDownloadPlugin(entry.getValue().getDisplayedPluginConfigurationInstance());
                }
            }
        }
        forceDownloadPlugin(pci);
    }

    private static void forceDownloadPlugin(PluginConfigurationInstance pluginInstance) {

        // Instances with no state are skipped. The rest are logged and are downloaded only when
        // their state allows a download; otherwise nothing is done.
        if (pluginInstance != null && pluginInstance.pluginState != null) {
            PluginDebugLog.downloadFormatLog(TAG, "forceDownload plugin: %s",  pluginInstance);

            if (pluginInstance.pluginState.canDownload()) {
                PluginController.getInstance().downloadPlugin(pluginInstance);
            }
        }
    }
}
