/*
 * Immutable pair of an on/off flag and a float ratio, both fixed in the constructor.
 */
package com.norlelor.video.lib.share.sdk.player;

/**
 * Whether a player's picture is shown greyed, and how far.
 */
public class PlayerGrayConfig {
    private final boolean enabled;
    private final float ratio;

    public PlayerGrayConfig(boolean enabled, float ratio) {
        this.enabled = enabled;
        this.ratio = ratio;
    }
}
