/*
 * Records are written per video by updatePlayTime and read back by tvId through getHistoryInfo.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history;

/**
 * The play records kept on the device.
 */
public interface IHistoryCacheManager {
    /**
     * Moves the play time of the video's record, or keeps a new record for it.
     */
    void updatePlayTime(int playTime, String albumId, String tvId);

    HistoryInfo getHistoryInfo(String tvId);
}
