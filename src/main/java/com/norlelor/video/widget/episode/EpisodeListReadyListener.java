/*
 * A single-method hook the list calls once its data is ready; no data is passed.
 */
package com.norlelor.video.widget.episode;

/**
 * Told when an episode list has its pages and shows them.
 */
public interface EpisodeListReadyListener {
    void onReady();
}
