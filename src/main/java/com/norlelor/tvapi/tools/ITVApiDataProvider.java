package com.norlelor.tvapi.tools;

public class ITVApiDataProvider {
    private static final ITVApiDataProvider INSTANCE = new ITVApiDataProvider();
    private String mCertFilePath;

    public static ITVApiDataProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The SSL certificate file the TV API trusts; null when none is set.
     */
    public String getCertFilePath() {
        return mCertFilePath;
    }
}
