/*
 * Immutable pair of an ad id and a duration, both public and final.
 */
package com.norlelor.video.lib.share.ngiantad;

/**
 * The ad and how long it plays, in milliseconds, handed to the player with operation 1.
 */
public class AdDurationInfo {
    public final int adId;
    public final int duration;

    public AdDurationInfo(int adId, int duration) {
        this.adId = adId;
        this.duration = duration;
    }
}
