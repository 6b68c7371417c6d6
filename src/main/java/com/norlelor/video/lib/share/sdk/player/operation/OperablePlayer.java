/*
 * Takes numbered operations with an SDK Parameter, where VideoPlayer's invokeOperation takes a
 * plain Object.
 */
package com.norlelor.video.lib.share.sdk.player.operation;

import com.norlelor.sdk.player.Parameter;

public interface OperablePlayer {
    void invokeOperation(int operation, Parameter param);
}
