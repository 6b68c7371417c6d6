/*
 * Pairs an activity key with its activity; both fields are public, final and set once by the
 * constructor, holding whatever the caller passed, null included.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser;

import com.norlelor.video.lib.share.uikit2.model.InactiveUserModel;

/**
 * An activity for inactive users was added under its key.
 */
public class InactiveUserEvent {
    public final String activityKey;
    public final InactiveUserModel activity;

    public InactiveUserEvent(String activityKey, InactiveUserModel activity) {
        this.activityKey = activityKey;
        this.activity = activity;
    }
}
