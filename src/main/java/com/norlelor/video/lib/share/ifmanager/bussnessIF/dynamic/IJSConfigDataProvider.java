package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

import com.norlelor.video.player.feature.config.MemoryLevelProvider;

/**
 * The device configuration that the app's pages are given.
 */
public interface IJSConfigDataProvider extends MemoryLevelProvider {
}
