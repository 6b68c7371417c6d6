/*
 * An ordered list of videos in which every access locks the playlist. setVideos replaces the
 * contents in place, and getVideos hands out a snapshot copy, so callers can iterate without
 * holding the lock.
 */
package com.norlelor.video.app.player.data.tree;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * One playlist of the tree.
 */
public class VideoPlaylist {
    /**
     * Never exposed directly; because the object stays the same while its contents are replaced,
     * tree items that point at this playlist see the new videos.
     */
    private final List<IVideo> videos = new ArrayList<IVideo>();

    public VideoPlaylist(List<IVideo> videos) {
        setVideos(videos);
    }

    public synchronized int size() {
        return videos.size();
    }

    public synchronized List<IVideo> getVideos() {
        return new ArrayList<IVideo>(videos);
    }

    public synchronized void setVideos(List<IVideo> list) {
        videos.clear();
        if (list != null) {
            videos.addAll(list);
        }
    }

    /**
     * The index of the video, matched by equals; -1 when it is not here.
     */
    public synchronized int indexOf(IVideo video) {
        return videos.indexOf(video);
    }

    public synchronized IVideo get(int index) {
        // An out-of-range index yields null instead of throwing, which lets getNext probe index +
        // 1 past the end.
        return index >= 0 && index < videos.size() ? videos.get(index) : null;
    }
}
