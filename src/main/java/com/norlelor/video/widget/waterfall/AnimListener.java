/*
 * AnimController calls these around each group of item animations it plays together.
 */
package com.norlelor.video.widget.waterfall;

/**
 * Told when the items of a WaterFallLayout start and finish moving to a new selection.
 */
public interface AnimListener {
    void onAnimStart();

    void onAnimEnd();
}
