package com.norlelor.tvapi.tv3.result.model;

import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;

/**
 * One item of the TV API's EPG results.
 */
public class EPGData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String qpId;
    public String tvQid;
    public int chnId;
    public String name;

    public Album toAlbum() {
        Album album = new Album();
        album.qpId = qpId;
        album.tvQid = tvQid;
        album.chnId = chnId;
        album.name = name;
        return album;
    }
}
