/*
 * Keeps one eager instance whose onSdkInitSuccess only writes a debug log that the player SDK is
 * ready.
 */
package com.norlelor.video.app.player.common;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class PlayerCommonInitializer {
    private static final PlayerCommonInitializer INSTANCE = new PlayerCommonInitializer();

    public static PlayerCommonInitializer getInstance() {
        return INSTANCE;
    }

    public void onSdkInitSuccess() {
        LogUtils.d("PlayerCommonInitializer", "player sdk ready");
    }
}
