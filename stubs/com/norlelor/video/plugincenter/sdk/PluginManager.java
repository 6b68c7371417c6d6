// Stand-in for the plugin framework's loader, the engine that opens an installed plugin APK and
// runs its code: here a plugin loads when its installed file is in place.
package com.norlelor.video.plugincenter.sdk;

import android.content.Context;

import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.plugincenter.PluginController;
import com.norlelor.video.plugincenter.listener.IPluginElementLoadListener;
import com.norlelor.video.plugincenter.util.PluginConfig;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PluginManager {
    public static final int ERROR_NOT_INSTALLED = 1;
    private static final PluginManager INSTANCE = new PluginManager();
    private final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());

    public static PluginManager getInstance(Context context) {
        return INSTANCE;
    }

    public void loadPluginByPackage(Context context, String packageName, IPluginElementLoadListener<Boolean> listener) {
        PluginConfigurationInstance pci = PluginController.getInstance().getPluginConfigurationInstance(packageName);
        if (pci != null && new File(PluginConfig.getInstallPluginPath(packageName, pci.pluginVer)).exists()) {
            loaded.add(packageName);
            listener.onSuccess(true, packageName);
        } else {
            listener.onFail(ERROR_NOT_INSTALLED, packageName);
        }
    }

    public boolean isPluginLoaded(String packageName) {
        return loaded.contains(packageName);
    }
}
