/*
 * Reads the device id from the player SDK's configuration on each call, with no caching.
 */
package com.norlelor.video.player.utils;

import com.norlelor.sdk.player.PlayerSdk;

public class DeviceInfo {
    /**
     * The device id the SDK was initialised with (s_device_id); null before that.
     */
    public static String getDeviceId() {
        return PlayerSdk.getInstance().getConfigProvider().getString("s_device_id");
    }
}
