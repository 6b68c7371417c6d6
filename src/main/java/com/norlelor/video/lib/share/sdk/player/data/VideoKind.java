package com.norlelor.video.lib.share.sdk.player.data;

/**
 * How a video stands in its album.
 */
public enum VideoKind {
    VIDEO_SINGLE
}
