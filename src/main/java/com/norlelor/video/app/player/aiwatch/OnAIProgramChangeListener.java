/*
 * Declares only the direction of a program change, NEXT or PREVIOUS.
 */
package com.norlelor.video.app.player.aiwatch;

/**
 * Told of a change of AI-watch program.
 */
public interface OnAIProgramChangeListener {
    /**
     * Which way the program changed: on to the next, or back to the previous.
     */
    enum Type {
        NEXT,
        PREVIOUS
    }
}
