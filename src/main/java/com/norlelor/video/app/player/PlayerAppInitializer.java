/*
 * Keeps one eager instance whose onSdkInitSuccess writes a debug log that the player SDK is ready,
 * together with the version PlayerSdkManager reports.
 */
package com.norlelor.video.app.player;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class PlayerAppInitializer {
    private static final PlayerAppInitializer INSTANCE = new PlayerAppInitializer();

    public static PlayerAppInitializer getInstance() {
        return INSTANCE;
    }

    public void onSdkInitSuccess() {
        LogUtils.d("PlayerAppInitializer", "player sdk ready, version ", PlayerSdkManager.getInstance().getVersion());
    }
}
