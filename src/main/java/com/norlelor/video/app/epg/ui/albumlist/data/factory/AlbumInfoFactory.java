package com.norlelor.video.app.epg.ui.albumlist.data.factory;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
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
        for (EPGData data : list) {
            infos.add(new EpgAlbumInfo(data));
        }
        return infos;
    }

    private static class EpgAlbumInfo implements AlbumInfo {
        private final EPGData data;
        private final Album album = new Album();

        EpgAlbumInfo(EPGData data) {
            this.data = data;
            album.tvName = data.name;
            album.vipType = data.vipType;
        }

        @Override
        public Album getAlbum() {
            return album;
        }

        @Override
        public String getText(int kind) {
            return kind == TEXT_TITLE ? data.name : kind == TEXT_SCORE ? data.score : kind == TEXT_DESC_RIGHT ? data.desc : null;
        }

        @Override
        public String getImageUrl(int kind) {
            return kind == IMAGE_VERTICAL ? data.posterPic : null;
        }
    }
}
