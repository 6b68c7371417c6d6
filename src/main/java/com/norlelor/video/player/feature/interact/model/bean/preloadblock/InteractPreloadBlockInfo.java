/*
 * Mutable pair of a player block id and its preload time, both kept as the strings the script
 * gives.
 */
package com.norlelor.video.player.feature.interact.model.bean.preloadblock;

/**
 * A block to load ahead of its turn, and when.
 */
public class InteractPreloadBlockInfo {
    private String playerBlockid;
    private String preLoadTime;

    public void setPlayerBlockid(String playerBlockid) {
        this.playerBlockid = playerBlockid;
    }

    public void setPreLoadTime(String preLoadTime) {
        this.preLoadTime = preLoadTime;
    }
}
