/*
 * Asks the player SDK config whether a player type has the capability named by key; while there is
 * no config provider, every capability reads as off.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.video.app.player.PlayerSdkManager;

/**
 * Whether a player of the given type has a capability, as the player SDK's config says.
 */
public class FeatureSwitch {
    public static boolean isEnabled(int playerType, String key) {
        IConfigProvider provider = PlayerSdkManager.getInstance().getConfigProvider();
        return provider != null && provider.getPlayerCapability(playerType, key);
    }
}
