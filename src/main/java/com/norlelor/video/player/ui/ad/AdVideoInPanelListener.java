package com.norlelor.video.player.ui.ad;

/**
 * Told about an ad video playing in a panel; only named as a type so far.
 */
public interface AdVideoInPanelListener {
}
