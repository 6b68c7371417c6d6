package com.norlelor.sdk.player;

public interface ISdkError {
    /**
     * The part of the player that failed.
     */
    int getModule();

    int getCode();
}
