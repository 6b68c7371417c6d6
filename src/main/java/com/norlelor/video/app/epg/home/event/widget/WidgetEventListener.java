/*
 * Lifecycle, refresh and close callbacks for home widgets.
 */
package com.norlelor.video.app.epg.home.event.widget;

/**
 * A home widget that follows the home page's life and closes when asked.
 */
public interface WidgetEventListener {
    void onHomeResume();

    void onHomePause();

    void onRefresh();

    void onHomeDestroy();

    void onClose();
}
