/*
 * Reuses AdCacheSetting's size trimming but keeps its files in the ad_cache_db directory under the
 * app cache.
 */
package com.norlelor.video.app.player.cache;

/**
 * The same size rule for the cached ad records.
 */
public class AdCacheDbSetting extends AdCacheSetting {
    public AdCacheDbSetting(int cacheSize) {
        super(cacheSize);
    }

    @Override
    protected String getDirName() {
        return "ad_cache_db";
    }
}
