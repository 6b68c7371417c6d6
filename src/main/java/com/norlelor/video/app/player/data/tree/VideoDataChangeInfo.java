/*
 * The value returned by tree moves: the tree item that is now current, and whether the move
 * crossed into another playlist object.
 */
package com.norlelor.video.app.player.data.tree;

/**
 * Where a move in the tree landed, and whether it left the playlist it started in.
 */
public class VideoDataChangeInfo {
    public final boolean playlistChanged;
    private final VideoTreeItem data;

    public VideoDataChangeInfo(VideoTreeItem data, boolean playlistChanged) {
        this.data = data;
        this.playlistChanged = playlistChanged;
    }

    public VideoTreeItem getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VideoDataChangeInfo{video=" + (data == null ? null : data.getVideo()) + ", playlistChanged="
                + playlistChanged + "}";
    }
}
