/*
 * Singleton whose version is read from PlayerSdk.getInstance() on each call, so it follows
 * whatever that instance reports.
 */
package com.norlelor.sdk.info;

import com.norlelor.sdk.player.PlayerSdk;

/**
 * What the running player SDK says of itself.
 */
public class PlayerSdkInfo {
    private static final PlayerSdkInfo INSTANCE = new PlayerSdkInfo();

    public static PlayerSdkInfo getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return PlayerSdk.getInstance().getVersion();
    }
}
