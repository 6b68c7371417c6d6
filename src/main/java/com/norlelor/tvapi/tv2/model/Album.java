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

    public ContentType getContentType() {
        return contentType == 1 ? ContentType.FEATURE_FILM : ContentType.OTHER;
    }
}
