/*
 * Returned by PlayerSdk.getInteractStoryLineRecorder; it declares no members.
 */
package com.norlelor.sdk.player.interact;

public class InteractStoryLineRecorder {
}
