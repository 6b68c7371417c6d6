package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * One album tile's data: its album, its texts and image urls by kind.
 */
public interface AlbumInfo {
    int TEXT_TITLE = 3;
    int TEXT_SCORE = 9;
    int TEXT_DESC_RIGHT = 11;
    int IMAGE_VERTICAL = 2;

    Album getAlbum();

    /**
     * The text of the kind, or null.
     */
    String getText(int kind);

    /**
     * The image url of the kind, or null.
     */
    String getImageUrl(int kind);
}
