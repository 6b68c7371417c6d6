/*
 * Call setCallback and load before start. load copies the list, start posts deliver to a
 * background task, and deliver builds both maps in two passes, then reports them. The first pass
 * groups episodes by index / 10 and finds the first current one. The second walks the child pages
 * in order, builds their titles and groups them by page / 5. The selection is then turned into a
 * child page, a slot within it and a parent page.
 */
package com.norlelor.video.widget.episode;

import android.content.Context;

import com.norlelor.task.GalaTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Splits an episode list into child pages of 10 and names each page by its first and last play
 * order ("1-10"); the names go 5 to a parent page. Runs on a background thread.
 */
class EpisodeDataLoader {
    private static final int CHILD_PAGE_SIZE = 10;
    private static final int PARENT_PAGE_SIZE = 5;

    private DataReadyCallback callback;
    private boolean partial;
    private List<EpisodeData> episodes;
    private EpisodeData current;

    EpisodeDataLoader(Context context) {
    }

    /** A partial load reports through onDataReadyPartial. */
    void setCallback(DataReadyCallback callback, boolean partial) {
        this.callback = callback;
        this.partial = partial;
    }

    void load(List<EpisodeData> episodes, EpisodeData current) {
        // A copy, so later changes to the caller's list do not reach the background pass; null
        // becomes an empty list.
        this.episodes = episodes == null ? new ArrayList<EpisodeData>() : new ArrayList<EpisodeData>(episodes);
        this.current = current;
    }

    void start() {
        // deliver runs, and the callback is called, on the background thread, not the caller's.
        GalaTask.runBackground(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    private void deliver() {
        HashMap<Integer, List<EpisodeData>> episodeMap = new HashMap<Integer, List<EpisodeData>>();
        HashMap<Integer, List<String>> titleMap = new HashMap<Integer, List<String>>();
        int selected = -1;
        for (int i = 0; i < episodes.size(); i++) {
            EpisodeData episode = episodes.get(i);
            // Example: index 23 goes to child page 2.
            int page = i / CHILD_PAGE_SIZE;
            List<EpisodeData> segment = episodeMap.get(page);
            if (segment == null) {
                segment = new ArrayList<EpisodeData>();
                episodeMap.put(page, segment);
            }
            segment.add(episode);
            // Only the first match is kept; later episodes with the same tvId are ignored.
            if (selected < 0 && isCurrent(episode)) {
                selected = i;
            }
        }
        // Pages are numbered from 0 to size-1 with no gaps, so every key looked up here exists and
        // every segment holds at least one episode.
        for (int page = 0; page < episodeMap.size(); page++) {
            List<EpisodeData> segment = episodeMap.get(page);
            String first = segment.get(0).getPlayOrder();
            String last = segment.get(segment.size() - 1).getPlayOrder();
            // Example: play orders 11 to 20 give "11-20", and a last page holding only episode 21
            // gives "21".
            String title = segment.size() == 1 ? first : first + "-" + last;
            // Child page 7 goes to parent page 1 as its third title.
            List<String> titles = titleMap.get(page / PARENT_PAGE_SIZE);
            if (titles == null) {
                titles = new ArrayList<String>();
                titleMap.put(page / PARENT_PAGE_SIZE, titles);
            }
            titles.add(title);
        }
        // With no current episode, child page 0 and slot -1 are reported. Example: index 23 gives
        // child page 2, slot 3 and parent page 0.
        int childPage = selected < 0 ? 0 : selected / CHILD_PAGE_SIZE;
        int slot = selected < 0 ? -1 : selected % CHILD_PAGE_SIZE;
        // Without a callback the work is done and its results are dropped.
        if (callback == null) {
            return;
        }
        if (partial) {
            callback.onDataReadyPartial(episodeMap, titleMap, slot, childPage, childPage / PARENT_PAGE_SIZE);
        } else {
            callback.onDataReady(episodeMap, titleMap, slot, childPage, childPage / PARENT_PAGE_SIZE);
        }
    }

    private boolean isCurrent(EpisodeData episode) {
        // Matches the same object, or an episode with an equal non-null tvId; a null current
        // matches nothing.
        return current != null && (episode == current
                || (current.getTvId() != null && current.getTvId().equals(episode.getTvId())));
    }
}
