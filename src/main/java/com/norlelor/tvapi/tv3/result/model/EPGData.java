package com.norlelor.tvapi.tv3.result.model;

import java.util.List;

/**
 * One entry of the TV API's EPG results: a video, or a search result with the query it answers
 * and its entries in epg.
 */
public class EPGData {
    public String name;
    /** Vertical poster url. */
    public String posterPic;
    public String score;
    /** Short text shown beside the score, such as the episodes out so far. */
    public String desc;
    public String vipType;
    public String termQuery;
    public List<EPGData> epg;
}
