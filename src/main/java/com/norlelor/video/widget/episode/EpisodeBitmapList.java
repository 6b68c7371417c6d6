/*
 * Stores badges keyed by type in a SparseArray. When a listener is bound, each put asks it to
 * refresh the child items so the new badge shows.
 */
package com.norlelor.video.widget.episode;

import android.util.SparseArray;

/**
 * Corner badges by episode type: 1 prevue, 2 VIP, 3 unlocked, 4 locked. A badge put in redraws
 * the child items of the list bound to it.
 */
public class EpisodeBitmapList {
    private final SparseArray<CornerImage> images = new SparseArray<CornerImage>();
    private IItemStyleParamRefreshListener refreshListener;

    public void put(int type, CornerImage image) {
        images.put(type, image);
        if (refreshListener != null) {
            refreshListener.onRefresh(IItemStyleParamRefreshListener.RefreshType.CHILD);
        }
    }

    /**
     * null when no badge has been put for the type.
     */
    CornerImage getByType(int type) {
        return images.get(type);
    }

    void bindRefreshListener(IItemStyleParamRefreshListener listener) {
        // Only one listener is kept; binding again replaces the previous one.
        refreshListener = listener;
    }
}
