/*
 * Plain holder of the values a loader passes to DataReadyCallback, kept so a list can be rebuilt
 * without recomputing its pages.
 */
package com.norlelor.video.widget.episode;

import java.util.HashMap;
import java.util.List;

/**
 * Pages computed earlier for an episode list, handed back to skip the loader.
 */
public class EpisodeCache {
    /** Child page index to its episodes. */
    public HashMap<Integer, List<EpisodeData>> episodeMap;
    /** Parent page index to the titles of its child pages. */
    public HashMap<Integer, List<String>> titleMap;
    /** Slot of the current episode in its page, -1 for none. */
    public int selectedChild = -1;
    /**
     * The child page holding the current episode, and the parent page that holds that page's
     * title.
     */
    public int currentChildPage;
    public int currentParentPage;
}
