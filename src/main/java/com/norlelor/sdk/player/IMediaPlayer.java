/*
 * Player made by PlayerSdk.createPlayer; each operation is chosen by an int code.
 */
package com.norlelor.sdk.player;

public interface IMediaPlayer {
    void invokeOperation(int operation, Parameter param);
}
