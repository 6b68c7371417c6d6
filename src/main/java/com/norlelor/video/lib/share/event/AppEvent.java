/*
 * Carries one immutable int type; the event holds no other data.
 */
package com.norlelor.video.lib.share.event;

/**
 * An app-wide event on the bus; its type says what happened.
 */
public class AppEvent {
    public final int type;

    public AppEvent(int type) {
        this.type = type;
    }
}
