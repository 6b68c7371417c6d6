/*
 * Declares the controls of one player. These cover playback through start, pause and resume, and
 * sleep and wakeUp, whose results isPlaying, isPaused and isSleeping report. They also cover
 * screen mode, key handling and numbered operations.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.view.KeyEvent;

import com.norlelor.sdk.player.ScreenMode;

/**
 * A player made by the player provider's builder; it plays into the view group it was built with.
 */
public interface VideoPlayer {
    void start();

    /**
     * Starts at the given position, in milliseconds.
     */
    void start(int position);

    void startFrom(int position);

    void pause();

    void release();

    boolean isPlaying();

    int getCurrentPosition();

    void setMute(boolean mute);

    /**
     * true plays the video muted.
     */
    void setPlayOptions(boolean mute);

    void setVisibility(int visibility);

    /**
     * The operation number decides what param must be; AdDurationInfo is the param documented for
     * operation 1.
     */
    void invokeOperation(int operation, Object param);

    void setOnReleaseListener(OnPlayerReleaseListener listener);

    /**
     * Asks for the mode; the listener hears of the switch.
     */
    void changeScreenMode(ScreenMode screenMode);

    /**
     * True when the player has taken the key.
     */
    boolean handleKeyEvent(KeyEvent event);

    /**
     * Goes on after pause.
     */
    void resume();

    boolean isPaused();

    /**
     * Stops and frees the decoder but keeps the place, until wakeUp.
     */
    void sleep();

    void wakeUp();

    boolean isSleeping();

    /**
     * Back to the start of the video; start plays it again.
     */
    void reset();
}
