/*
 * Single-method callback that carries no width value; it only signals a change.
 */
package com.norlelor.video.app.epg.home.widget.tabhost;

/**
 * Told when a tab's width may have changed.
 */
public interface WidthChangeListener {
    void onWidthChange();
}
