/*
 * Gives the plugin center the host's version and user id through one shared instance, taking the
 * version from PluginProviderImpl.
 */
package com.norlelor.video.plugincenter.InterfaceExternal;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.module.plugincenter.api.IHostBuild;

/**
 * The host build module: the app is its own host, so the host version is the app's.
 */
public class HostBuildImpl implements IHostBuild {
    private static final HostBuildImpl INSTANCE = new HostBuildImpl();

    public static HostBuildImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getHostVersion() {
        return PluginProviderImpl.getInstance().getAppVersion();
    }

    @Override
    public String getUUID() {
        // The UUID is the runtime environment's default user id.
        return AppRuntimeEnv.get().getDefaultUserId();
    }
}
