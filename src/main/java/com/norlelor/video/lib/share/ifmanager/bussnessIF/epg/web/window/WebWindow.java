package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window;

/**
 * A web page shown as a window over the current screen.
 */
public interface WebWindow {
}
