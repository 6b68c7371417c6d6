/*
 * An immutable pairing of a video with the playlist holding it; VideoTreeManager compares these
 * playlists by identity to tell whether a move changed playlist.
 */
package com.norlelor.video.app.player.data.tree;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A video at its place in the tree: the playlist that holds it.
 */
public class VideoTreeItem {
    private final VideoPlaylist playlist;
    private final IVideo video;

    public VideoTreeItem(VideoPlaylist playlist, IVideo video) {
        this.playlist = playlist;
        this.video = video;
    }

    public VideoPlaylist getPlaylist() {
        return playlist;
    }

    public IVideo getVideo() {
        return video;
    }
}
