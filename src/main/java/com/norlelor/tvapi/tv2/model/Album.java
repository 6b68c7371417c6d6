package com.norlelor.tvapi.tv2.model;

import com.norlelor.tvapi.type.ContentType;

import java.io.Serializable;

/**
 * An album (a show or one of its videos) as the TV API gives it.
 */
public class Album implements Serializable {
    private static final long serialVersionUID = 1L;
    /** The kind of video: 1 for the feature film. */
    public int contentType;
    /** 1 for a live broadcast. */
    public int isLive;
    /** Start time of a live broadcast, in milliseconds, as text. */
    public String sliveTime;
    public String vipType;
    /** The album's id in the catalogue. */
    public String qpId;
    /** Id of the video that plays for the album. */
    public String tvQid;
    public int chnId;
    public String name;
    /** Name of the video. */
    public String tvName;
    /** When the video came out, as "yyyy-MM-dd HH:mm:ss". */
    public String initIssueTime;

    public ContentType getContentType() {
        return contentType == 1 ? ContentType.FEATURE_FILM : ContentType.OTHER;
    }
}
