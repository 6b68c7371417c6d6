/*
 * Turns each EPG result into an AlbumItemInfo built from the result's Album form, with vipType set
 * from the result. The result itself is kept to answer some text and image queries. One shared
 * factory instance does the conversion.
 */
package com.norlelor.video.app.epg.ui.albumlist.data.factory;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.data.albumprovider.logic.item.AlbumItemInfo;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes album tile data from EPG results.
 */
public class AlbumInfoFactory {
    private static final AlbumInfoFactory INSTANCE = new AlbumInfoFactory();

    public static AlbumInfoFactory getInstance() {
        return INSTANCE;
    }

    /**
     * One info for each entry, in order; the page index and source are not part of these infos.
     */
    public List<AlbumInfo> createAlbumInfos(List<EPGData> list, QLayoutKind layoutKind, int pageIndex, String from) {
        List<AlbumInfo> infos = new ArrayList<AlbumInfo>();
        // An empty list gives an empty result.
        for (EPGData data : list) {
            infos.add(new EpgAlbumInfo(data));
        }
        return infos;
    }

    /**
     * An album entry with the EPG result's score (text 9), description (text 11) and vertical
     * poster (image 2).
     */
    private static class EpgAlbumInfo extends AlbumItemInfo {
        private final EPGData data;

        EpgAlbumInfo(EPGData data) {
            super(toAlbum(data));
            this.data = data;
        }

        /**
         * Static because it runs inside the super call, before this object's fields are set.
         */
        private static Album toAlbum(EPGData data) {
            Album album = data.toAlbum();
            // vipType is set from the result before the album reaches the super constructor.
            album.vipType = data.vipType;
            return album;
        }

        @Override
        public String getText(int type) {
            // Other text types fall back to the base info's text.
            return type == 9 ? data.score : type == 11 ? data.desc : super.getText(type);
        }

        @Override
        public String getImageUrl(int type) {
            // Every image type other than 2 gives null, with no fallback to the base info.
            return type == 2 ? data.posterPic : null;
        }
    }
}
