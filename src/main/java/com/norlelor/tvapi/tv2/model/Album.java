package com.norlelor.tvapi.tv2.model;

/**
 * An album (a show or one of its videos) as the TV API gives it.
 */
public class Album {
    /** 1 for a live broadcast. */
    public int isLive;
    /** Start time of a live broadcast, in milliseconds, as text. */
    public String sliveTime;
    public String vipType;
}
