/*
 * Holds the one RegisterDataCache, made when the class loads and shared by all callers.
 */
package com.norlelor.tvapi.tv3.cache;

public class ApiDataCache {
    private static final RegisterDataCache REGISTER_DATA_CACHE = new RegisterDataCache();

    public static RegisterDataCache getRegisterDataCache() {
        return REGISTER_DATA_CACHE;
    }
}
