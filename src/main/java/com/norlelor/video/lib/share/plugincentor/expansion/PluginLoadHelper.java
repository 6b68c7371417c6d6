package com.norlelor.video.lib.share.plugincentor.expansion;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.module.internal.ModuleKeeper;
import com.norlelor.video.module.internal.ModuleSpec;
import com.norlelor.video.module.plugincenter.api.IPluginCenterApi;
import com.norlelor.video.module.plugincenter.api.IPluginInstallCallback;
import com.norlelor.video.module.plugincenter.api.IPluginLoadCallback;

/**
 * Loads and installs plugins by package name through the plugin center module.
 */
public class PluginLoadHelper {

    public interface LoadListener {

        void onSuccess();

        void onFail();

        void onPluginInstalling();
    }

    private static IPluginCenterApi api() {
        return ModuleKeeper.getLocalModule(ModuleSpec.of(IPluginCenterApi.class));
    }

    /**
     * A plugin that is not installed yet is reported as installing before it is loaded.
     */
    public static void load(String packageName, final LoadListener listener) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (!isInstalled(packageName)) {
            listener.onPluginInstalling();
        }
        api().loadPluginByPackageName(context, packageName, new IPluginLoadCallback() {
            @Override
            public void onResult(String pkg, boolean success) {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        });
    }

    public static boolean isInstalled(String packageName) {
        return api().isPluginInstalled(packageName);
    }

    public static boolean isLoaded(String packageName) {
        return api().isPluginLoaded(AppRuntimeEnv.get().getApplicationContext(), packageName);
    }

    public static boolean install(String packageName, IPluginInstallCallback callback) {
        return api().installPlugin(packageName, callback);
    }
}
