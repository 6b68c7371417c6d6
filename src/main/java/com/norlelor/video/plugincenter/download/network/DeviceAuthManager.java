/*
 * Stores the authorization and its expiry in the "plugin_device_auth" preference file, opening a
 * new store on each call. The expiry is kept as an absolute wall-clock time: setAuthorization("x",
 * 3600) at time T saves T + 3600000 ms, and isDeviceAuthLegal stays true until then. Before any
 * save the expiry reads 0, so the check fails.
 */
package com.norlelor.video.plugincenter.download.network;

import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.lib.share.system.preference.PreferenceStore;

/**
 * Keeps the device's authorization from the plugin-center server, and till when it holds.
 */
public class DeviceAuthManager {
    private static final DeviceAuthManager INSTANCE = new DeviceAuthManager();

    public static DeviceAuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isDeviceAuthLegal() {
        return !TextUtils.isEmpty(getAuthorization()) && System.currentTimeMillis() < store().get("expire_at", 0L);
    }

    public String getAuthorization() {
        return store().get("authorization", "");
    }

    public void setAuthorization(String authorization, long expiresInSeconds) {
        store().save("authorization", authorization);
        store().save("expire_at", System.currentTimeMillis() + expiresInSeconds * 1000);
    }

    private PreferenceStore store() {
        return new PreferenceStore(PluginEnv.getApplication(), "plugin_device_auth");
    }
}
