/*
 * Two-way result hook of the episode loader. Which method is called depends on the partial flag
 * set with the callback, and both receive the same values.
 */
package com.norlelor.video.widget.episode;

import java.util.HashMap;
import java.util.List;

/**
 * Receives the pages made by EpisodeDataLoader, on the loader's thread.
 */
abstract class DataReadyCallback {
    /**
     * Page indices key both maps. selectChild is the slot in currentChildPage, or -1 when the
     * current episode is absent.
     */
    abstract void onDataReady(HashMap<Integer, List<EpisodeData>> episodeMap, HashMap<Integer, List<String>> titleMap,
            int selectChild, int currentChildPage, int currentParentPage);

    /** Same data, for an update of a list already shown. */
    abstract void onDataReadyPartial(HashMap<Integer, List<EpisodeData>> episodeMap, HashMap<Integer, List<String>> titleMap,
            int selectChild, int currentChildPage, int currentParentPage);
}
