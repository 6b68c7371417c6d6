package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * The texts shown on an album's picture.
 */
public interface ICornerProvider {
    /**
     * The line under the picture; "" when the album has none.
     */
    String getSubTitle(Album album);
}
