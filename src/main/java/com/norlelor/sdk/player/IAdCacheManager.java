/*
 * Returned by PlayerSdk.getAdCacheManager; the interface declares no methods.
 */
package com.norlelor.sdk.player;

public interface IAdCacheManager {
}
