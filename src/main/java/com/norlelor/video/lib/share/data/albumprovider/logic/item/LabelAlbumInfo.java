/*
 * Adapts a Tag to AlbumInfo with the same type numbers as AlbumItemInfo, so callers read an id
 * with type 1 and a name with type 3 from either kind of entry. A null from getAlbum is how a
 * caller tells a label from an album.
 */
package com.norlelor.video.lib.share.data.albumprovider.logic.item;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.data.albumprovider.model.Tag;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.AlbumInfo;

/**
 * An entry of an album list that is a label: it opens its tag's list and holds no album.
 */
public class LabelAlbumInfo implements AlbumInfo {
    private final Tag mTag;

    public LabelAlbumInfo(Tag tag) {
        mTag = tag;
    }

    @Override
    public Album getAlbum() {
        return null;
    }

    @Override
    public String getField(int type) {
        return type == 1 ? mTag.getID() : null;
    }

    @Override
    public String getText(int type) {
        return type == 3 ? mTag.getName() : null;
    }
}
