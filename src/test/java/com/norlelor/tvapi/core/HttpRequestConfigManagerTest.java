/*
 * Tests HttpRequestConfigManager against a local stub server. Per-name URL settings decide which
 * headers a request carries, and getUrl swaps the default domains for the configured one unless
 * the TW platform flag is set. Shared configuration is restored in finally blocks so the change
 * made here stays out of other tests.
 */
package com.norlelor.tvapi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norlelor.tvapi.api.ApiCode;
import com.norlelor.tvapi.cache.ApiDataCache;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.http.call.RealHttpCall;
import com.norlelor.tvapi.http.request.Request;
import com.norlelor.tvapi.http.url.HttpUrl;
import com.norlelor.tvapi.manager.PlatformManager;
import com.norlelor.tvapi.stub.LocalDataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestConfigManagerTest {

    /**
     * Builds a request for path /v with the given name, protocol and base URL, and requires it to
     * succeed.
     */
    private static void call(String requestName, String protocol, String baseUrl) {
        Request request = new Request.Builder().httpUrl(new HttpUrl(requestName, protocol, baseUrl, "/v", null)).build();
        assertEquals(ApiCode.JAPI_NET_CODE_OK, RealHttpCall.newRealCall(request).execute().getApiCode());
    }

    @Test
    public void settingsChangeWhatRequestsCarry() throws Exception {
        LocalDataServer server = LocalDataServer.start();
        try {
            server.answer("/v", 200, "{}");
            // The same server under another host name, so the second registration has a base URL
            // of its own.
            String otherBaseUrl = server.getHost().replace("127.0.0.1", "localhost");
            HttpDnsManager.getInstance().buildHttpDns();
            ApiDataCache.getRegisterDataCache().setAuthorization("token-1");
            // The two booleans turn on the JSON content type and the authorization header, as the
            // assertions below show for each registration.
            HttpRequestConfigManager.registerUrlConfig("withJsonAndAuth", server.getHost(), true, true);
            HttpRequestConfigManager.registerUrlConfig("plain", otherBaseUrl, false, false);

            // https falls back to http, as there is no certificate file
            call("settingsWithJsonAndAuth", "https", server.getHost());
            call("settingsPlain", "http", otherBaseUrl);

            // Requests are recorded in the order they were sent, so index 0 is the first call and
            // 1 the second.
            List<LocalDataServer.RecordedRequest> sent = server.getRequests();
            assertEquals("application/json", sent.get(0).headers.get("content-type"));
            assertEquals("token-1", sent.get(0).headers.get("authorization"));
            assertNull(sent.get(1).headers.get("content-type"));
            assertNull(sent.get(1).headers.get("authorization"));
        } finally {
            // Cleared even on failure, so the token does not carry over into later tests.
            ApiDataCache.getRegisterDataCache().setAuthorization(null);
            server.stop();
        }
    }

    @Test
    public void getUrlPutsTheConfiguredDomainInPlaceOfTheDefaultOnes() {
        TvApiConfig.get().setDomain("tv.test");
        try {
            assertEquals("http://api.tv.test/a", HttpRequestConfigManager.getUrl("http://api.igala.com/a"));
            assertEquals("http://api.tv.test/a", HttpRequestConfigManager.getUrl("http://api.norlelor.com/a"));
            // With the flag on, the first default host is no longer replaced.
            PlatformManager.setTWPlatform(true);
            assertEquals("http://api.igala.com/a", HttpRequestConfigManager.getUrl("http://api.igala.com/a"));
        } finally {
            PlatformManager.setTWPlatform(false);
            // Reset in finally, so the test domain set above does not reach other tests.
            TvApiConfig.get().setDomain("norlelor.com");
        }
    }
}
