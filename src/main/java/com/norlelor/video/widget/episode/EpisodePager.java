/*
 * Mutable holder of three values with no checks. The selection starts at -1 for none, and both
 * pages start at 0.
 */
package com.norlelor.video.widget.episode;

/**
 * Remembers the selection and the pages last loaded, so a list given the same data again returns
 * to them.
 */
class EpisodePager {
    private int selected = -1;
    private int currentChildPage;
    private int currentParentPage;

    int getSelected() {
        return selected;
    }

    void setSelected(int selected) {
        this.selected = selected;
    }

    int getCurrentChildPage() {
        return currentChildPage;
    }

    void setCurrentChildPage(int page) {
        currentChildPage = page;
    }

    int getCurrentParentPage() {
        return currentParentPage;
    }

    void setCurrentParentPage(int page) {
        currentParentPage = page;
    }
}
