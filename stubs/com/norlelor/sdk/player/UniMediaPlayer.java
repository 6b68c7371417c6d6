/*
 * Stand-in for the player SDK's media player, whose decoder and renderer are native device code:
 * it keeps the parameters of its creation and of each operation, and plays nothing.
 */
package com.norlelor.sdk.player;

public class UniMediaPlayer implements IMediaPlayer {
    private final Parameter mParams = Parameter.createInstance();

    UniMediaPlayer(Parameter initParams) {
        mParams.putAll(initParams);
    }

    @Override
    public void invokeOperation(int operation, Parameter param) {
        mParams.putAll(param);
    }
}
