/*
 * Adapts an Album to AlbumInfo. Type 1 reads the album's qpId, type 3 reads its name, and every
 * other type gives null.
 */
package com.norlelor.video.lib.share.data.albumprovider.logic.item;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.AlbumInfo;

/**
 * An entry of an album list that is an album.
 */
public class AlbumItemInfo implements AlbumInfo {
    private final Album mAlbum;

    public AlbumItemInfo(Album album) {
        mAlbum = album;
    }

    @Override
    public Album getAlbum() {
        return mAlbum;
    }

    @Override
    public String getField(int type) {
        // The album must not be null, since both fields are read from it directly.
        return type == 1 ? mAlbum.qpId : null;
    }

    @Override
    public String getText(int type) {
        return type == 3 ? mAlbum.name : null;
    }
}
