/*
 * Plain holder of play-page arguments. The fields are public and are set either directly or
 * through the two setters, which store values without checks.
 */
package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.PlayParams;

/**
 * What the play page is opened with: the album, its play list and where the request came from.
 */
public class BasePlayParamBuilder {
    public Album mAlbumInfo;
    public PlayParams mPlayParams;
    public String mFrom;
    public String mTabSource;

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setTabSource(String tabSource) {
        mTabSource = tabSource;
    }
}
