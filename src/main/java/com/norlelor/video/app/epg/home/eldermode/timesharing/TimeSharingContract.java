/*
 * Groups the callbacks for the elder-mode time-sharing page. Its one listener interface is told of
 * starts, switches, ends, errors, ads, screen-mode changes, rendering and bundle creation.
 */
package com.norlelor.video.app.epg.home.eldermode.timesharing;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The parts of the elder-mode time-sharing page.
 */
public interface TimeSharingContract {
    /**
     * Hears what the time-sharing player does.
     */
    interface PlayerListener {
        void onVideoStarted(IVideo video);

        void onVideoSwitched(IVideo video);

        void onPlaybackFinished();

        /**
         * Carries no detail about the error.
         */
        void onError();

        void onAdStarted();

        /**
         * Receives the new mode after the switch.
         */
        void onScreenModeSwitched(ScreenMode screenMode);

        void onStartRendering();

        /**
         * The player's bundle is being made.
         */
        void onGenerateBundle();
    }
}
