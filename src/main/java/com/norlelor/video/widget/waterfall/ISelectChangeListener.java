package com.norlelor.video.widget.waterfall;

import android.view.KeyEvent;

/**
 * Follows the selected item of a WaterFallLayout.
 */
public interface ISelectChangeListener {
    /**
     * @param direction 0 for a refresh of all items, 1 after moving down, 2 after moving up
     */
    void selectChange(int selectPos, int direction);

    /** Returns true to take the key before the layout moves the selection. */
    boolean dispatchKeyEvent(int selectPos, KeyEvent event);
}
