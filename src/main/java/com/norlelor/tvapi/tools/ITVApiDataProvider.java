/*
 * An eagerly made singleton that gives the TV API the path of its certificate file.
 */
package com.norlelor.tvapi.tools;

import com.norlelor.tvapi.utils.CertUtils;

public class ITVApiDataProvider {
    private static final ITVApiDataProvider INSTANCE = new ITVApiDataProvider();

    public static ITVApiDataProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The SSL certificate file the TV API trusts (CertUtils); null when there is none.
     */
    public String getCertFilePath() {
        // Existence is checked on every call, so a file added later is found on the next one.
        return CertUtils.isCertFileExist() ? CertUtils.getCertFilePath() : null;
    }
}
