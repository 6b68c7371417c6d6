/*
 * Immutable pair of a zoom flag and a float ratio, both fixed in the constructor.
 */
package com.norlelor.video.lib.share.sdk.player;

/**
 * How much of the window the video takes when zoomed.
 */
public class WindowZoomRatio {
    private final boolean zoomEnabled;
    private final float ratio;

    public WindowZoomRatio(boolean zoomEnabled, float ratio) {
        this.zoomEnabled = zoomEnabled;
        this.ratio = ratio;
    }
}
