/*
 * Converts a daily label into a TabDataItem through one shared instance.
 */
package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.share.common.model.TabDataItem;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;

/**
 * Turns daily news labels into news tabs.
 */
public class DailyTabConverter {
    private static final DailyTabConverter INSTANCE = new DailyTabConverter();

    public static DailyTabConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Null for a missing label or one without news.
     */
    public TabDataItem convertToTabDataItem(DailyLabelModel label) {
        if (label == null || label.mDailyNewModelList == null || label.mDailyNewModelList.isEmpty()) {
            return null;
        }
        // The label's news list is handed over as the tab's album list itself, not a copy, so
        // later changes to it show in the tab.
        return new TabDataItem(label.mDailyNewModelList);
    }
}
