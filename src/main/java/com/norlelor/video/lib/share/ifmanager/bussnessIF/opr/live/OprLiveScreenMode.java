/*
 * Two modes: the player sits in a window or fills the screen.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live;

/**
 * The screen mode of a player on the home page.
 */
public enum OprLiveScreenMode {
    WINDOWED,
    FULLSCREEN
}
