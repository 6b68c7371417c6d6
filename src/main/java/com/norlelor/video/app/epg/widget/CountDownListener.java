/*
 * Implementers supply onCountDown and onCountDownFinished; the default onTick and onFinished
 * forward to them, so callers of either naming reach the same code.
 */
package com.norlelor.video.app.epg.widget;

/**
 * Hears a count down: each second shown, then the end. onTick and onFinished are the same calls
 * under the names some count-down views use.
 */
public interface CountDownListener {
    void onCountDown(int remaining);

    void onCountDownFinished();

    default void onTick(int remaining) {
        onCountDown(remaining);
    }

    default void onFinished() {
        onCountDownFinished();
    }
}
