/*
 * Holder passed along with a daily news jump. Both fields are set once in the constructor and
 * returned as given, so the list reference is shared with whoever built it.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;

import java.util.List;

/**
 * The daily news labels to open and the position to open at.
 */
public class DailyNewsJumpData {
    /**
     * Position to open at. Nothing here checks it against the size of the list.
     */
    private final int newsPosition;
    private final List<DailyLabelModel> dailyLabelModelList;

    public DailyNewsJumpData(int newsPosition, List<DailyLabelModel> dailyLabelModelList) {
        this.newsPosition = newsPosition;
        this.dailyLabelModelList = dailyLabelModelList;
    }

    public int getNewsPosition() {
        return newsPosition;
    }

    public List<DailyLabelModel> getDailyLabelModelList() {
        return dailyLabelModelList;
    }
}
