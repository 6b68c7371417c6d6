/*
 * Declares no methods, so it serves only as a common type.
 */
package com.norlelor.video.lib.share.sdk.player.common;

public interface IPlayerComponent {
}
