package com.norlelor.video.lib.share.sdk.player.params;

import com.norlelor.sdk.player.ScreenMode;

/**
 * The screen mode a player starts in and what its window supports.
 */
public class PlayerWindowParams {
    private final ScreenMode screenMode;
    private boolean supportsSmallWindow;
    private boolean windowModeEnabled;

    public PlayerWindowParams(ScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    public void setSupportsSmallWindow(boolean supportsSmallWindow) {
        this.supportsSmallWindow = supportsSmallWindow;
    }

    public void setWindowModeEnabled(boolean windowModeEnabled) {
        this.windowModeEnabled = windowModeEnabled;
    }
}
