package com.norlelor.video.lib.share.sdk.player;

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

    void invokeOperation(int operation, Object param);
}
