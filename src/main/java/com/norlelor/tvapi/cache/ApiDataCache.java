package com.norlelor.tvapi.cache;

/**
 * Data kept from earlier api calls.
 */
public class ApiDataCache {
    private static final RegisterDataCache REGISTER_DATA_CACHE = new RegisterDataCache();

    public static RegisterDataCache getRegisterDataCache() {
        return REGISTER_DATA_CACHE;
    }

    /**
     * What the device registration returned: the Authorization header value for later calls.
     */
    public static class RegisterDataCache {
        private volatile String authorization;

        public String getAuthorization() {
            return authorization;
        }

        public void setAuthorization(String authorization) {
            this.authorization = authorization;
        }
    }
}
