/*
 * Declares no methods, so it serves only as a type.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface EventHandler {
}
