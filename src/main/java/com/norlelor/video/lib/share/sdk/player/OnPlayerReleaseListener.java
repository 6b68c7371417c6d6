/*
 * Set on a VideoPlayer through setOnReleaseListener; onRelease takes no arguments.
 */
package com.norlelor.video.lib.share.sdk.player;

/**
 * Told when a player has been released by the player side.
 */
public interface OnPlayerReleaseListener {
    void onRelease();
}
