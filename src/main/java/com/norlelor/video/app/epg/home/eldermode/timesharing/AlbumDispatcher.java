/*
 * A package-private helper that posts the playing album on the default EventBus2.
 */
package com.norlelor.video.app.epg.home.eldermode.timesharing;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.bus.EventBus2;

/**
 * Hands the album that the elder-mode player is on to whoever follows it, as an event of the
 * Album type on EventBus2. No album, nothing is posted.
 */
class AlbumDispatcher {
    static void dispatch(Album album) {
        if (album != null) {
            // The album object itself is the event.
            EventBus2.getDefault().post(album);
        }
    }
}
