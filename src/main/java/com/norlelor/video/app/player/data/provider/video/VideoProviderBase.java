/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.norlelor.video.app.player.data.provider.video;

public interface VideoProviderBase {
}
