/*
 * The album is fixed at construction while the play time can change; mPlayTime is volatile, so a
 * time set on one thread is seen by readers on another.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * One play record: the album played and how far, in milliseconds.
 */
public class HistoryInfo {
    private final Album mAlbum;
    private volatile long mPlayTime;

    public HistoryInfo(Album album, long playTime) {
        mAlbum = album;
        mPlayTime = playTime;
    }

    public Album getAlbum() {
        return mAlbum;
    }

    public long getPlayTime() {
        return mPlayTime;
    }

    public void setPlayTime(long playTime) {
        mPlayTime = playTime;
    }
}
