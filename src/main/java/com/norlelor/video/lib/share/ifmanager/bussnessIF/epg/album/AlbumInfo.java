/*
 * An entry exposes its album, and its fields, texts and image URLs chosen by an int type; a label
 * entry has no album, so callers check getAlbum for null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * An entry of an album list: an album, or an entry that stands for none (a label).
 */
public interface AlbumInfo {
    /**
     * null for an entry that is no album.
     */
    Album getAlbum();

    /**
     * Field 1 is the entry's id.
     */
    String getField(int type);

    /**
     * Text 3 is the entry's title.
     */
    String getText(int type);

    /**
     * Image 2 is the vertical poster; null when the entry has none.
     */
    default String getImageUrl(int type) {
        // Entries without images inherit this null, so a caller must check the URL before loading
        // it.
        return null;
    }
}
