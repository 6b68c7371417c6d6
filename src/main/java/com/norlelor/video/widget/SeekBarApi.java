/*
 * Read-only view of a seek bar, handed to listener callbacks.
 */
package com.norlelor.video.widget;

/**
 * What a seek bar's listeners may read from it.
 */
public interface SeekBarApi {
    int getProgress();
}
