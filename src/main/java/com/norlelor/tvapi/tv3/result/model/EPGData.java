/*
 * One EPG item as parsed from JSON. A search item nests its results in epg, using this same type.
 */
package com.norlelor.tvapi.tv3.result.model;

import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;
import java.util.List;

/**
 * One item of the TV API's EPG results: a video, or a search result with the query it answers
 * and its entries in epg.
 */
public class EPGData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String qpId;
    public String tvQid;
    public int chnId;
    public String name;
    /** Vertical poster url. */
    public String posterPic;
    public String score;
    /** Short text shown beside the score, such as the episodes out so far. */
    public String desc;
    public String vipType;
    public String termQuery;
    public List<EPGData> epg;

    /**
     * Copies only qpId, tvQid, chnId and name. Every other Album field keeps its default, so type
     * 0 reads as VIDEO, vipType is null and the album counts as not VIP.
     */
    public Album toAlbum() {
        Album album = new Album();
        album.qpId = qpId;
        album.tvQid = tvQid;
        album.chnId = chnId;
        album.name = name;
        return album;
    }
}
