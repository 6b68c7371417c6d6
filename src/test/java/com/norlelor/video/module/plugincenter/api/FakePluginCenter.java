package com.norlelor.video.module.plugincenter.api;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.module.internal.ModuleSpec;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Map;

/**
 * A plugin center module for tests: nothing is installed; loading a plugin brings in its routes and
 * succeeds, or fails.
 */
public final class FakePluginCenter implements IPluginCenterApi {
    private final boolean loads;
    private final Map<String, String> pluginRoutes;
    /**
     * The number of load requests so far, which tests read to see whether a plugin load was asked
     * for.
     */
    public int loadCount;

    private FakePluginCenter(boolean loads, Map<String, String> pluginRoutes) {
        this.loads = loads;
        this.pluginRoutes = pluginRoutes;
    }

    public static FakePluginCenter install(boolean loads, Map<String, String> pluginRoutes) {
        FakePluginCenter center = new FakePluginCenter(loads, pluginRoutes);
        ModuleCenter.getInstance().registerModule(ModuleSpec.of(IPluginCenterApi.class).getModuleName(), center);
        return center;
    }

    /**
     * The module registry is static: after this the app's own plugin center comes back on the
     * next lookup.
     */
    public static void uninstall() {
        ModuleCenter.getInstance().unregisterModule(ModuleSpec.of(IPluginCenterApi.class).getModuleName());
    }

    public boolean isPluginInstalled(Context context, String packageName) {
        return false;
    }

    public boolean isPluginLoaded(Context context, String packageName) {
        return false;
    }

    public void loadPluginByPackageName(Context context, String packageName, IPluginLoadCallback callback) {
        loadCount++;
        if (loads) {
            // The routes are registered before the callback runs, so a caller that routes on
            // success can already find them.
            ARouter.register(pluginRoutes);
        }
        callback.onResult(packageName, loads);
    }

    public boolean installPlugin(Context context, String packageName, IPluginInstallCallback callback) {
        return false;
    }
}
