/*
 * Reports the app's version, read afresh on each call from the application held by PluginEnv.
 */
package com.norlelor.video.plugincenter.InterfaceExternal;

import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.plugincenter.util.VersionUtils;

/**
 * What the host tells the plugin center about itself.
 */
public class PluginProviderImpl {
    private static final PluginProviderImpl INSTANCE = new PluginProviderImpl();

    public static PluginProviderImpl getInstance() {
        return INSTANCE;
    }

    /**
     * HostBuildImpl returns this too, so the host version and the app version always match.
     */
    public String getAppVersion() {
        return VersionUtils.getAppVersion(PluginEnv.getApplication());
    }
}
