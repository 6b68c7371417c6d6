/*
 * Turns a news position and a label list into jump data, or into null when there are no labels to
 * jump to.
 */
package com.norlelor.video.lib.share.uikit2.action;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;
import com.norlelor.video.lib.share.uikit2.action.data.DailyNewsJumpData;

import java.util.List;

public class DailyNewsJumpHelper {
    /**
     * Null when there are no labels; a negative position opens at 0.
     */
    public static DailyNewsJumpData createJumpData(int newsPosition, List<DailyLabelModel> labels) {
        if (labels == null || labels.isEmpty()) {
            return null;
        }
        // For example, position -3 becomes 0 and position 4 stays 4; the label list is passed on
        // as given.
        return new DailyNewsJumpData(Math.max(newsPosition, 0), labels);
    }
}
