/*
 * Keeps play records in memory in a ConcurrentHashMap keyed by tvId. updatePlayTime either changes
 * an existing record in place or creates a minimal one.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.history;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The play records by video id. A play time for a video with no record starts one, with its album
 * id.
 */
public class HistoryCacheManager implements IHistoryCacheManager {
    private final Map<String, HistoryInfo> mRecords = new ConcurrentHashMap<>();

    @Override
    public void updatePlayTime(int playTime, String albumId, String tvId) {
        HistoryInfo info = getHistoryInfo(tvId);
        if (info != null) {
            info.setPlayTime(playTime);
        } else if (!TextUtils.isEmpty(tvId)) {
            // The new record's Album holds only the album and video ids; its other fields stay at
            // their defaults.
            Album album = new Album();
            album.qpId = albumId;
            album.tvQid = tvId;
            mRecords.put(tvId, new HistoryInfo(album, playTime));
        }
    }

    @Override
    public HistoryInfo getHistoryInfo(String tvId) {
        // ConcurrentHashMap rejects a null key on get, hence the guard. An empty tvId is looked
        // up, finds no record, and is never stored.
        return tvId == null ? null : mRecords.get(tvId);
    }
}
