/*
 * An immutable event that carries the new screen mode to EventBus subscribers.
 */
package com.norlelor.video.app.epg.home.component.play;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live.OprLiveScreenMode;

/**
 * Posted on EventBus when a player on the home page changes its screen mode.
 */
public class ScreenModeChangeEvent {
    /**
     * Final and set only in the constructor, so every subscriber reads the same mode.
     */
    private final OprLiveScreenMode screenMode;

    public ScreenModeChangeEvent(OprLiveScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    public OprLiveScreenMode getScreenMode() {
        return screenMode;
    }
}
