/*
 * Holds the screen mode a player starts in, fixed at construction, plus flags set afterwards. Both
 * flags start false, and the window layout params stay null unless the two-argument constructor
 * gives them.
 */
package com.norlelor.video.lib.share.sdk.player.params;

import android.view.ViewGroup;

import com.norlelor.sdk.player.ScreenMode;

/**
 * The screen mode a player starts in and what its window supports.
 */
public class PlayerWindowParams {
    private final ScreenMode screenMode;
    private boolean supportsSmallWindow;
    private boolean windowModeEnabled;

    private ViewGroup.LayoutParams windowLayoutParams;

    public PlayerWindowParams(ScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    /**
     * Also gives the size and place of the small window.
     */
    public PlayerWindowParams(ScreenMode screenMode, ViewGroup.LayoutParams windowLayoutParams) {
        this(screenMode);
        this.windowLayoutParams = windowLayoutParams;
    }

    public void setSupportsSmallWindow(boolean supportsSmallWindow) {
        this.supportsSmallWindow = supportsSmallWindow;
    }

    public void setWindowModeEnabled(boolean windowModeEnabled) {
        this.windowModeEnabled = windowModeEnabled;
    }

    /**
     * Sets the same flag as setWindowModeEnabled under another name, so calling either sets
     * windowModeEnabled and the later call wins.
     */
    public void setSupportWindowMode(boolean supportWindowMode) {
        setWindowModeEnabled(supportWindowMode);
    }
}
