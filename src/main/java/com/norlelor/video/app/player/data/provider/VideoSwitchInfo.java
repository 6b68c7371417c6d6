/*
 * An immutable record of one video switch: the playlist flag is fixed when the object is built and
 * read back through playlistChanged.
 */
package com.norlelor.video.app.player.data.provider;

import com.norlelor.video.lib.share.sdk.player.VideoSource;

/**
 * The result of a move between videos. Videos here carry no source of their own, so both types
 * are UNKNOWN.
 */
public class VideoSwitchInfo implements IVideoProvider.IVideoSwitchInfo {
    private final boolean playlistChanged;

    /**
     * A switch that stays inside the same playlist.
     */
    public VideoSwitchInfo() {
        this(false);
    }

    public VideoSwitchInfo(boolean playlistChanged) {
        this.playlistChanged = playlistChanged;
    }

    @Override
    public boolean playlistChanged() {
        return playlistChanged;
    }

    @Override
    public VideoSource oldType() {
        return VideoSource.UNKNOWN;
    }

    @Override
    public VideoSource newType() {
        return VideoSource.UNKNOWN;
    }

    @Override
    public String toString() {
        return "VideoSwitchInfo{playlistChanged=" + playlistChanged + "}";
    }
}
