/*
 * One callback method; the event is passed as is, and a void return leaves no way to consume it.
 */
package com.norlelor.video.widget.waterfall;

import android.view.KeyEvent;

/**
 * Sees every key-down a WaterFallLayout gets, before it acts on it.
 */
public interface IKeyEventListener {
    void onKeyEvent(KeyEvent event);
}
