/*
 * Holds the playback phase of one giant-screen ad and answers questions about playing it from the
 * ad model it wraps. The phase starts at SHOWING and, within this class, changes only when
 * onPlayNotCompleted sets it to STOPPED. Video starts enabled and onPlayTimeout turns it off with
 * no way back. Every other getter reads a field of the model each time it is called, so changes to
 * the model show through at once.
 */
package com.norlelor.video.app.epg.uikit.item;

import android.graphics.drawable.Drawable;

import com.norlelor.video.app.epg.giantad.GiantScreenAdModel;
import com.norlelor.video.app.epg.newgiantad.NewGiantAdContract;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norvabex.ads.constants.AdEvent;

/**
 * Where a giant-screen ad stands (showing, paused, stopped or finished) and what its model says
 * about playing it. Ad events go to the log: the ad service is not part of this build.
 */
public class AdPlaybackState {
    /**
     * The four phases are exclusive: state holds exactly one of these values, and each is* method
     * tests for one of them.
     */
    public static final int SHOWING = 0;
    public static final int PAUSED = 1;
    public static final int STOPPED = 2;
    public static final int FINISHED = 3;
    /**
     * True until the first ad of the process has started.
     */
    public static boolean isFirstPlay = true;

    private final GiantScreenAdModel model;
    /**
     * A new ad counts as showing from construction, before anything has played.
     */
    private int state = SHOWING;
    /**
     * Only cleared, never set back, so an ad that timed out keeps showing its image for the rest
     * of its life.
     */
    private boolean videoEnabled = true;

    public AdPlaybackState(GiantScreenAdModel model) {
        this.model = model;
    }

    public boolean isAdShowing() {
        return state == SHOWING;
    }

    public boolean isPaused() {
        return state == PAUSED;
    }

    public boolean isStopped() {
        return state == STOPPED;
    }

    public boolean isFinished() {
        return state == FINISHED;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /**
     * The video did not prepare in time: the ad shows its image from now on.
     */
    public void onPlayTimeout() {
        videoEnabled = false;
    }

    public void onPlayNotCompleted() {
        state = STOPPED;
    }

    public void sendAdEvent(AdEvent event) {
        // Writes the ad's id and the event to the info log under this class's tag; nothing else is
        // done with the event.
        LogUtils.i("AdPlaybackState", "ad ", model.adId, " ", event);
    }

    public String getVideoUrl() {
        return model.videoUrl;
    }

    public boolean isMute() {
        // A play type of 0 means the ad plays muted; any other value plays with sound.
        return model.playType == 0;
    }

    public boolean canJump() {
        // Any jump type other than NONE makes the ad clickable; getClickType says which kind of
        // jump it is.
        return model.jumpType != NewGiantAdContract.JumpType.NONE;
    }

    public long getShowDuration() {
        return model.duration;
    }

    public Drawable getCoverDrawable() {
        return model.cover;
    }

    public boolean isShowAdIcon() {
        return model.needAdBadge;
    }

    public NewGiantAdContract.JumpType getClickType() {
        return model.jumpType;
    }
}
