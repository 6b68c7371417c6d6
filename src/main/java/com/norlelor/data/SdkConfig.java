/*
 * Process-wide accessor for values held by the player SDK's config provider.
 */
package com.norlelor.data;

import com.norlelor.sdk.player.PlayerSdk;

/**
 * Settings the player SDK was initialised with.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The uuid given at init (s_uuid); null before the SDK is initialised.
     */
    public String getUuid() {
        // Read from the provider on every call; nothing is cached here.
        return PlayerSdk.getInstance().getConfigProvider().getString("s_uuid");
    }
}
