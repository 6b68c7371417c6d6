/*
 * Returned by IVideo.getKind; the VIDEO_ constants name single items and the ALBUM_ constants name
 * albums.
 */
package com.norlelor.video.lib.share.sdk.player.data;

/**
 * What a video is: a single video, an episode or a dated source video, or an album of either.
 */
public enum VideoKind {
    VIDEO_SINGLE,
    VIDEO_EPISODE,
    VIDEO_SOURCE,
    ALBUM_EPISODE,
    ALBUM_SOURCE
}
