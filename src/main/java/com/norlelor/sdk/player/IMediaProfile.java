/*
 * Returned by PlayerSdk.getMediaProfile; it answers 4K support for a player type.
 */
package com.norlelor.sdk.player;

public interface IMediaProfile {
    boolean isSupport4K(int playerType);
}
