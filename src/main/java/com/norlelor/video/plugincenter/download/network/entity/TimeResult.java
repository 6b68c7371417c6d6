/*
 * Holds one final long, set once in the constructor.
 */
package com.norlelor.video.plugincenter.download.network.entity;

/**
 * The server's clock.
 */
public class TimeResult {
    public final long time;

    public TimeResult(long time) {
        this.time = time;
    }
}
