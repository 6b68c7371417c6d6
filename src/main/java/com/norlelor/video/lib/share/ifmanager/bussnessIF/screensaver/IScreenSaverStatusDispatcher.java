/*
 * Listeners register and unregister here and get onStatusChanged, true when the screen saver shows
 * and false when it hides.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver;

/**
 * Tells listeners when the screen saver shows and hides.
 */
public interface IScreenSaverStatusDispatcher {
    interface StatusListener {
        void onStatusChanged(boolean isShowing);
    }

    void registerStatusListener(StatusListener listener);

    void unregisterStatusListener(StatusListener listener);
}
