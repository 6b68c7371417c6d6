/*
 * Passed to onFailed of PlayerSdk.OnInitializedListener and of
 * FeedBackManager.OnFeedbackFinishedListener when initialization or a feedback upload fails.
 */
package com.norlelor.sdk.player;

/**
 * An error the player SDK reports: the module it came from, a unique id and code, and extra text.
 */
public interface ISdkError {
    /**
     * The part of the player that failed.
     */
    int getModule();

    int getCode();

    String getUniqueId();

    String toUniqueCode();

    String getExtra1();

    String getExtra2();
}
