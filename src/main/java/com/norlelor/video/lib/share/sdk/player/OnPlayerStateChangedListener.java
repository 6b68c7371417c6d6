/*
 * Every implementer must provide onPrepared, onError and onScreenModeSwitched. All other callbacks
 * default to empty bodies, except onRenderStart, which forwards to onStartRendering.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Player state callbacks. Listeners hear the kinds they override; the others do nothing.
 */
public interface OnPlayerStateChangedListener {
    void onPrepared();

    /**
     * Gets both the failing video and the SDK error, so a listener can tell which video failed,
     * and returns a boolean to its caller.
     */
    boolean onError(IVideo video, ISdkError error);

    void onScreenModeSwitched(ScreenMode screenMode);

    default void onPreparing() {
    }

    /**
     * The first frame is drawn; listeners that know this as onStartRendering hear it there.
     */
    default void onRenderStart() {
        onStartRendering();
    }

    default void onStartRendering() {
    }

    default void onStarted() {
    }

    default void onPaused() {
    }

    default void onStopped(boolean isFinished, int reason) {
    }

    default void onAdStarted() {
    }

    default void onAdEnd(boolean isCompleted, int position) {
    }

    default void onVideoStarted(IVideo video) {
    }

    default void onPlaybackFinished() {
    }

    default void onVideoChanged(IVideo video, boolean isChanged, VideoSource from, VideoSource to) {
    }

    /**
     * The two onVideoSwitched overloads don't call each other, so a listener that overrides only
     * one hears nothing through the other.
     */
    default void onVideoSwitched(IVideo video) {
    }

    default void onVideoSwitched(IVideo video, boolean isSwitched, VideoSource from, VideoSource to) {
    }
}
