/*
 * Attached to a video through IVideo.setPlayerVideoList and read back with getPlayerVideoList;
 * each getter returns a list of IVideo.
 */
package com.norlelor.video.lib.share.sdk.player.data;

import java.util.List;

/**
 * The lists of videos that go with a video: its episodes, trailers, recommendations, playlist and
 * related videos.
 */
public interface IPlayerVideoList {
    List<IVideo> getEpisodeList();

    List<IVideo> getTrailerList();

    List<IVideo> getRecommendList();

    List<IVideo> getPlaylist();

    List<IVideo> getRelatedList();
}
