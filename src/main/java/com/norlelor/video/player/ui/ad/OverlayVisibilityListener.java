/*
 * Callback with the new visibility: true once shown, false once hidden.
 */
package com.norlelor.video.player.ui.ad;

/**
 * Told when an ad overlay shows or hides.
 */
public interface OverlayVisibilityListener {
    void onOverlayVisibilityChanged(boolean shown);
}
