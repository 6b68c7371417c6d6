package com.norlelor.video.player.ui;

/**
 * What the player's overlays share; only named as a type so far.
 */
public class OverlayContext {
}
