/*
 * Mutable, serializable set of public fields that the caller fills directly; nothing is checked,
 * and unset fields stay null or 0.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;
import java.util.List;

/**
 * What a page hands the player to play: the album clicked, and for a playlist, its id and the
 * albums that play on from the index given.
 */
public class PlayParams implements Serializable {
    public SourceType sourceType;
    public Album clickedAlbum;
    public List<Album> continuePlayList;
    public String playListId;
    public int playIndex;
}
