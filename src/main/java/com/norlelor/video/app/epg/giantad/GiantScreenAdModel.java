/*
 * A plain holder with public fields for one giant-screen ad, which AdClickJumper reads when the ad
 * is clicked.
 */
package com.norlelor.video.app.epg.giantad;

import android.graphics.drawable.Drawable;

import com.norlelor.video.app.epg.newgiantad.NewGiantAdContract;
import com.norvabex.ads.CupidAd;

/**
 * One giant-screen ad on the home screen.
 */
public class GiantScreenAdModel {
    public CupidAd ad;
    public int adId;
    public String videoUrl;
    public Drawable cover;
    public boolean needAdBadge;
    /**
     * 0 plays the video muted.
     */
    public int playType;
    /**
     * How long the ad shows, in seconds.
     */
    public long duration;
    /**
     * Defaults to NONE, so a click leads nowhere until the jump type is set.
     */
    public NewGiantAdContract.JumpType jumpType = NewGiantAdContract.JumpType.NONE;
    public String clickUrl;
    /**
     * How long the ad data took to prepare, in milliseconds.
     */
    public long prepareTime;
}
