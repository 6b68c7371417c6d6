/*
 * Enter, exit, refresh, destroy and dialog-dismiss callbacks for home widgets.
 */
package com.norlelor.video.app.epg.home.eventbus.core;

/**
 * A home widget that follows the page's life and closes its dialog when asked.
 */
public interface WidgetEventListener {
    void onEnter();

    void onExit();

    void onRefresh();

    void onDestroyed();

    void dismissDialog();
}
