/*
 * Returned by PlayerSdk.getFeedBackManager; here it only declares the listener through which a
 * feedback upload reports.
 */
package com.norlelor.sdk.player;

public class FeedBackManager {
    /**
     * Told how a feedback upload ended: the id the tracker gave it and the tracker's address, or
     * the error.
     */
    public interface OnFeedbackFinishedListener {
        void onSuccess(String trackerId, String trackerIp);

        void onFailed(ISdkError error);
    }
}
