/*
 * Immutable pairing of the news tab list with the selected index. The index is not checked against
 * the list here, and the list is held, not copied.
 */
package com.norlelor.video.lib.share.common.model.player;

import com.norlelor.video.lib.share.common.model.TabDataItem;

import java.util.List;

/**
 * The news tabs and the one selected.
 */
public class NewsParams {
    public final List<TabDataItem> tabs;
    public final int selectedTab;

    public NewsParams(List<TabDataItem> tabs, int selectedTab) {
        this.tabs = tabs;
        this.selectedTab = selectedTab;
    }
}
