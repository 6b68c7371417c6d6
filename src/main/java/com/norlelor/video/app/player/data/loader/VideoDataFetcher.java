/*
 * Abstracts the two lookups the loaders need, one video's album by tv id and an album's episodes,
 * each answering once through a callback with either a result or a failure message.
 */
package com.norlelor.video.app.player.data.loader;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.List;

/**
 * Fetches the data of videos. Results come on the main thread.
 */
public interface VideoDataFetcher {
    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(String message);
    }

    /**
     * The album data of one video, by its tv id.
     */
    void fetchVideoInfo(String tvId, Callback<Album> callback);

    /**
     * The episodes of an album, in order.
     */
    void fetchEpisodes(String albumId, Callback<List<Album>> callback);
}
