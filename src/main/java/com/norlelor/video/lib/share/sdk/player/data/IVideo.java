package com.norlelor.video.lib.share.sdk.player.data;

import com.norlelor.tvapi.tv2.model.Album;

public interface IVideo {
    Album getAlbum();

    boolean isLiveVipShowTrailer();

    Object getValue(int key);

    VideoKind getKind();
}
