package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.List;

public class PlayParams {
    public SourceType sourceType;
    public List<Album> continuePlayList;
    public int playIndex;
}
