package com.norlelor.video.lib.share.ifimpl.ucenter.history;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The play records by video id. The player writes the records; this part of the app reads them and
 * moves their play time.
 */
public class HistoryCacheManager implements IHistoryCacheManager {
    private final Map<String, HistoryInfo> mRecords = new ConcurrentHashMap<>();

    @Override
    public void updatePlayTime(int playTime, String albumId, String tvId) {
        HistoryInfo info = getHistoryInfo(tvId);
        if (info != null) {
            info.setPlayTime(playTime);
        }
    }

    @Override
    public HistoryInfo getHistoryInfo(String tvId) {
        return tvId == null ? null : mRecords.get(tvId);
    }
}
