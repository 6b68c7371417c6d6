package com.norlelor.video.player.ads;

/**
 * An ad view in the player, told when the player goes full screen or back to its window.
 */
public interface GalaAdView {
    /**
     * aspectRatio is the window's share of the screen width; -1 when not known.
     */
    void switchScreen(boolean fullScreen, float aspectRatio);
}
