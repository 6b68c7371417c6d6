/*
 * Exposes the tv3 register-data cache in this package by forwarding each call; it keeps no state
 * itself.
 */
package com.norlelor.tvapi.cache;

import com.norlelor.tvapi.tv3.cache.RegisterDataCache;

/**
 * Data kept from earlier api calls.
 */
public class ApiDataCache {
    /**
     * The same store as the TV API's own cache.
     */
    public static RegisterDataCache getRegisterDataCache() {
        return com.norlelor.tvapi.tv3.cache.ApiDataCache.getRegisterDataCache();
    }
}
