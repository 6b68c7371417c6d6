/*
 * Keeps a static table of per-service request settings, each built around a JAPIGroup, and
 * rewrites request URLs to the configured domain. Callers register each service through one of the
 * public registerUrlConfig overloads. These settle the protocol and certificate path and end in
 * the private overload, which creates the group. Interceptors later find the entry by its base
 * URL. HttpDnsManager must have built its DNS setup before any registration, because every group
 * is created with its strategy.
 */
package com.norlelor.tvapi.core;

import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.manager.PlatformManager;
import com.norlelor.tvapi.utils.CertUtils;
import com.norlelor.tvapi.utils.StringUtils;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpRequestConfigManager {

    private static final String TAG = "HttpRequestConfigManager";
    /**
     * Keyed by urlKey, so registering the same key again replaces the earlier entry; lookups
     * elsewhere go by base URL instead.
     */
    private static final HashMap<String, UrlConfig> CONFIGS = new HashMap<String, UrlConfig>();
    public static final String PROTOCOL_HTTP = "http";
    public static final String PROTOCOL_HTTPS = "https";
    /**
     * Every public overload hands MAX_TRY_COUNT and the two timeouts unchanged to JAPIGroupConfig;
     * 10 * 1000L gives 10000 and 15 * 1000L gives 15000.
     */
    public static final int MAX_TRY_COUNT = 2;
    public static final long CONNECTION_TIME_OUT = 10 * 1000L;
    public static final long TRANSFER_TIME_OUT = 15 * 1000L;

    /**
     * The protocol comes from getProtocol, so it is https exactly when the certificate file is
     * present.
     */
    public static void registerUrlConfig(String urlKey, String baseUrl, boolean useCdnHost, boolean addJsonHeader) {

        registerUrlConfig(urlKey, baseUrl, getProtocol(), useCdnHost, addJsonHeader);
    }

    public static void registerUrlConfig(String urlKey, String baseUrl, String requestProtocol, boolean useCdnHost, boolean addJsonHeader) {
        registerUrlConfig(urlKey, baseUrl, requestProtocol, false, useCdnHost, addJsonHeader);
    }

    public static void registerUrlConfig(String urlKey, String baseUrl, String requestProtocol, boolean enableMultiPool, boolean useCdnHost, boolean addJsonHeader) {

        String urlProtocol = PROTOCOL_HTTP;
        String certFilePath = "";

        // A request for https without a certificate file falls back to http with an empty
        // certificate path, so a group is never configured for https without a certificate to use.
        if (PROTOCOL_HTTPS.equalsIgnoreCase(requestProtocol)) {
            if (CertUtils.isCertFileExist()) {
                urlProtocol = PROTOCOL_HTTPS;
                certFilePath = CertUtils.getCertFilePath();
            }
        }

        // The useCdnHost flag lands in the slot the private overload calls fillAuthorization. It
        // becomes UrlConfig.fillAuthorization, which later decides whether the cached
        // Authorization header may be added.
        registerUrlConfig(urlKey, baseUrl, urlProtocol, enableMultiPool, certFilePath, MAX_TRY_COUNT, CONNECTION_TIME_OUT, TRANSFER_TIME_OUT, useCdnHost, addJsonHeader);
    }

    private static void registerUrlConfig(String urlKey, String baseUrl, String protocol, boolean enableMultiPool, String certFilePath, int maxTryCount, long connectionTimeout, long transferTimeout, boolean fillAuthorization, boolean addJsonHeader) {

        // Fails fast, because the group built below takes HttpDnsManager's strategy, and the
        // message says that strategy needs buildHttpDns first.
        if (!HttpDnsManager.getInstance().isBuild()) {
            throw new RuntimeException("before registerUrlConfig, you must call HttpDnsManager buildHttpDns()");
        }
        JAPIGroupConfig japiGroupConfig = new JAPIGroupConfig(baseUrl, protocol, enableMultiPool, certFilePath, maxTryCount, connectionTimeout, transferTimeout);

        if (addJsonHeader) {
            Map<String, String> commonHeader = new HashMap<String, String>(1);
            commonHeader.put("Content-Type", "application/json");
            japiGroupConfig.commonHeader = commonHeader;
        }
        JAPIGroup japiGroup = new JAPIGroup(japiGroupConfig, null, HttpDnsManager.getInstance().getHttpDnsStrategy());

        // register new UrlConfig
        UrlConfig urlConfig = new UrlConfig(baseUrl, japiGroup, fillAuthorization);
        CONFIGS.put(urlKey, urlConfig);
    }

    /**
     * Scans every entry and matches baseUrl case-insensitively, not the urlKey used at
     * registration. Null or empty input returns null without scanning. If two keys share a base
     * URL, which one is returned depends on HashMap iteration order.
     */
    public static UrlConfig getUrlConfigByBaseUrl(String reqBaseUrl) {

        if (StringUtils.isEmpty(reqBaseUrl)) {
            return null;
        }

        Iterator iter = CONFIGS.values().iterator();
        UrlConfig urlConfig = null;
        while (iter.hasNext()) {
            urlConfig = (UrlConfig) iter.next();
            if (reqBaseUrl.equalsIgnoreCase(urlConfig.baseUrl)) {
                return urlConfig;
            }
        }
        return null;
    }

    public static String getUrl(String originUrl) {
        // On the TW platform only "norlelor.com" is replaced.
        if (PlatformManager.isTWPlatform()) {
            originUrl = originUrl.replace("norlelor.com", TvApiConfig.get().getDomain());
        } else {
            // The order matters because "igala.com" contains "norlelor.com", so it is replaced first.
            // For example, "api.igala.com" becomes "api." plus the domain, not "api.i" plus the
            // domain.
            originUrl = originUrl.replace("igala.com", TvApiConfig.get().getDomain()).replace("norlelor.com", TvApiConfig.get().getDomain());
        }
        return originUrl;
    }

    /**
     * Picks https only when the certificate file exists, otherwise http; the same check guards
     * every later use of https.
     */
    public static String getProtocol() {

        String requestProtocol = PROTOCOL_HTTP;
        if (CertUtils.isCertFileExist()) {
            requestProtocol = PROTOCOL_HTTPS;
        }
        return requestProtocol;
    }
}
