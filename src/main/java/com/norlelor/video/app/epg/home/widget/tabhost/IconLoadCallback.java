/*
 * Single-method callback for icon loading; it carries no data about which icon loaded.
 */
package com.norlelor.video.app.epg.home.widget.tabhost;

/**
 * Told each time one of a tab's icons has loaded.
 */
public interface IconLoadCallback {
    void onIconLoaded();
}
