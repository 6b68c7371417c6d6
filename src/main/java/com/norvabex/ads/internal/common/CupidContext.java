/*
 * A record of one request's circumstances that has setters only; flags stay false and the player
 * id stays null until set.
 */
package com.norvabex.ads.internal.common;

/**
 * The circumstances of one ad request.
 */
public class CupidContext {
    /**
     * AdsClient sets this from the player id its caller passes in.
     */
    private String playerId;
    private boolean firstOpen;
    private boolean localData;
    private boolean realTime;

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    /**
     * The data came from the local cache rather than a fresh response.
     */
    public void setLocalData(boolean localData) {
        this.localData = localData;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }
}
