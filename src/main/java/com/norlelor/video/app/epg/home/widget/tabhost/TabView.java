/*
 * Contract for a tab: it is set up from a TabInfo, restyled when its focus changes, and reports
 * width changes to one listener.
 */
package com.norlelor.video.app.epg.home.widget.tabhost;

import com.norlelor.video.app.epg.home.data.TabInfo;

/**
 * A tab of the tab bar.
 */
public interface TabView {
    void init(TabInfo tabInfo);

    void changeFocusState(boolean hasFocus);

    void setWidthChangeListener(WidthChangeListener listener);
}
