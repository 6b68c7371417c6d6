/*
 * Wraps the plugin center module so callers get plain booleans and listener calls. Every method
 * looks the module up again through the module manager and uses the application context from the
 * runtime environment, so a module registered later is found on the next call. load reports
 * through a LoadListener, while the other methods return false when the module is absent.
 */
package com.norlelor.video.lib.share.plugincentor.expansion;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.module.plugincenter.api.IPluginCenterApi;
import com.norlelor.video.module.plugincenter.api.IPluginInstallCallback;
import com.norlelor.video.module.plugincenter.api.IPluginLoadCallback;
import com.norlelor.video.module.v2.ModuleManager;

/**
 * Installs and loads plugins through the plugin center module. Without that module nothing is
 * installed or loaded, and a load fails.
 */
public class PluginLoadHelper {
    /**
     * Callbacks for load; onPluginInstalling can come before the final onSuccess or onFail.
     */
    public interface LoadListener {
        void onSuccess();

        void onFail();

        void onPluginInstalling();
    }

    private static IPluginCenterApi api() {
        return ModuleManager.getModule(IPluginCenterApi.class);
    }

    private static Context context() {
        return AppRuntimeEnv.get().getApplicationContext();
    }

    /**
     * A plugin that is not installed yet is reported as installing first; only the result for this
     * package reaches the listener.
     */
    public static void load(final String packageName, final LoadListener listener) {
        IPluginCenterApi api = api();
        // Without the module, the listener gets onFail synchronously and no other callback.
        if (api == null) {
            listener.onFail();
            return;
        }
        // This check runs before the load request, so when onPluginInstalling fires, it always
        // comes before the load result.
        if (!api.isPluginInstalled(context(), packageName)) {
            listener.onPluginInstalling();
        }
        api.loadPluginByPackageName(context(), packageName, new IPluginLoadCallback() {
            @Override
            public void onResult(String loadedPackage, boolean success) {
                // The callback can report other packages; results whose package name differs from
                // the one asked for are dropped.
                if (packageName.equals(loadedPackage)) {
                    if (success) {
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                }
            }
        });
    }

    public static boolean isInstalled(String packageName) {
        IPluginCenterApi api = api();
        return api != null && api.isPluginInstalled(context(), packageName);
    }

    public static boolean isLoaded(String packageName) {
        IPluginCenterApi api = api();
        return api != null && api.isPluginLoaded(context(), packageName);
    }

    /**
     * Returns false without ever calling the callback when the module is absent; otherwise returns
     * whatever installPlugin returns.
     */
    public static boolean install(String packageName, IPluginInstallCallback callback) {
        IPluginCenterApi api = api();
        return api != null && api.installPlugin(context(), packageName, callback);
    }
}
