/*
 * Wraps the album list of one news tab.
 */
package com.norlelor.video.lib.share.common.model;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * One news tab and its albums.
 */
public class TabDataItem {
    private final List<Album> albumList;

    public TabDataItem(List<Album> albumList) {
        // A null list becomes a new empty one, so getAlbumList never returns null. A list passed
        // in is kept as is, not copied, so changes show through both ways.
        this.albumList = albumList != null ? albumList : new ArrayList<Album>();
    }

    public List<Album> getAlbumList() {
        return albumList;
    }
}
