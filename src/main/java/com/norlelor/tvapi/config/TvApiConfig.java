package com.norlelor.tvapi.config;

/**
 * Settings of the api layer.
 */
public class TvApiConfig {
    private static final TvApiConfig INSTANCE = new TvApiConfig();
    private volatile String domain = "norlelor.com";

    public static TvApiConfig get() {
        return INSTANCE;
    }

    /**
     * The domain that replaces the default one in api urls.
     */
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
