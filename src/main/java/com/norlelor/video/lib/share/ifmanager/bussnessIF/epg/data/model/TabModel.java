/*
 * A serializable tab record holding only whether it is the My tab; the fixed serialVersionUID
 * keeps cached tabs readable.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import java.io.Serializable;

/**
 * One tab of the home page, as the tab list is cached.
 */
public class TabModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean isMyTab;

    public boolean isMyTab() {
        return isMyTab;
    }

    public void setIsMyTab(boolean isMyTab) {
        this.isMyTab = isMyTab;
    }
}
