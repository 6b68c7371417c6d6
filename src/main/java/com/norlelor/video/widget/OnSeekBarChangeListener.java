/*
 * Listener contract between a seek bar and its users. The bar is passed as SeekBarApi, so
 * listeners can only read its progress.
 */
package com.norlelor.video.widget;

/**
 * Told of a seek bar's progress and of the start and end of a touch on it.
 */
public interface OnSeekBarChangeListener {
    /**
     * @param seekBar the bar, or null when the report comes from drawing
     * @param x       pixel position of the progress
     */
    void onProgressChanged(SeekBarApi seekBar, int x, int progress, int max, boolean fromUser);

    /**
     * Paired with onStopTrackingTouch for each touch, with progress reports in between.
     */
    void onStartTrackingTouch(SeekBarApi seekBar);

    void onStopTrackingTouch(SeekBarApi seekBar);
}
