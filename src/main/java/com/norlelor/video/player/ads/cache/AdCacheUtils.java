/*
 * Sizes the ad cache from the free internal space.
 */
package com.norlelor.video.player.ads.cache;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;

public class AdCacheUtils {
    /**
     * The ad cache's size in MB: defaultSize, but at most a tenth of the free internal space.
     */
    public static int getCacheSize(Context context, String path, long defaultSize) {
        // Integer division truncates, so a defaultSize of 100 with 509 free gives min(100, 50) =
        // 50.
        return (int) Math.min(defaultSize, DeviceUtils.getAvailableInternalMemorySize() / 10);
    }
}
