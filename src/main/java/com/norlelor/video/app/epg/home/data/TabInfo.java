/*
 * An immutable value for one home tab, filled once through its constructor and only read after
 * that. It does not override equals, so two TabInfo objects with the same fields are still
 * different objects.
 */
package com.norlelor.video.app.epg.home.data;

/**
 * One tab of the home tab bar: its id, title and the urls of its normal, selected and focused
 * icons (each may be empty).
 */
public class TabInfo {
    private final int tabId;
    private final String title;
    private final String normalIconUrl;
    private final String selectedIconUrl;
    private final String focusIconUrl;

    public TabInfo(int tabId, String title, String normalIconUrl, String selectedIconUrl, String focusIconUrl) {
        // No checks are made: null or empty strings are kept exactly as given.
        this.tabId = tabId;
        this.title = title;
        this.normalIconUrl = normalIconUrl;
        this.selectedIconUrl = selectedIconUrl;
        this.focusIconUrl = focusIconUrl;
    }

    public int getTabId() {
        // The tab's id, kept as given and unchanged for the object's life.
        return tabId;
    }

    public String getTitle() {
        return title;
    }

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public String getFocusIconUrl() {
        return focusIconUrl;
    }
}
