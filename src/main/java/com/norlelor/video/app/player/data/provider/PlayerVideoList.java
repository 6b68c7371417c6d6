/*
 * Holds one list of videos that serves as both the episode list and the playlist, while the
 * trailer, recommendation and related lists are always empty. setList swaps in a fresh copy, so
 * later changes to the caller's list never reach this object.
 */
package com.norlelor.video.app.player.data.provider;

import com.norlelor.video.lib.share.sdk.player.data.IPlayerVideoList;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The episodes a provider plays, handed to its videos; it has no trailers, recommendations or
 * related videos.
 */
public class PlayerVideoList implements IPlayerVideoList {
    /**
     * Volatile so a list set on one thread is seen by readers on another; setList replaces the
     * reference rather than changing the old list.
     */
    private volatile List<IVideo> list = new ArrayList<IVideo>();

    public List<IVideo> getList() {
        return list;
    }

    /**
     * Keeps a copy of the videos; null empties the list.
     */
    public void setList(List<IVideo> videos) {
        list = videos == null ? new ArrayList<IVideo>() : new ArrayList<IVideo>(videos);
    }

    @Override
    public List<IVideo> getEpisodeList() {
        return list;
    }

    @Override
    public List<IVideo> getTrailerList() {
        return Collections.emptyList();
    }

    @Override
    public List<IVideo> getRecommendList() {
        return Collections.emptyList();
    }

    @Override
    public List<IVideo> getPlaylist() {
        // The same list object that getEpisodeList returns, so the two always agree.
        return list;
    }

    @Override
    public List<IVideo> getRelatedList() {
        return Collections.emptyList();
    }
}
