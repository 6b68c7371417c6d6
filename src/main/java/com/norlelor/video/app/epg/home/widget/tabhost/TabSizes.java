/*
 * Holds the tab height, computed once by ResourceUtil.getPx(60) when the class first loads.
 */
package com.norlelor.video.app.epg.home.widget.tabhost;

import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Sizes shared by the tabs of the tab bar.
 */
class TabSizes {
    static final int tabHeight = ResourceUtil.getPx(60);
}
