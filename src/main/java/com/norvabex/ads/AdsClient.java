/*
 * Entry point for ads. The constructor points the shared preference store at the app context, and
 * requestBootScreen hands off to BootScreenRequest. Each parsed response is filed in an in-memory
 * map under a fresh result id from CupidUtils. Callers get that id through the callback or a
 * return value and look the bundle up with getAdsScheduleBundle. The map methods are synchronized,
 * so the request threads and the caller's thread can use them at the same time.
 */
package com.norvabex.ads;

import android.content.Context;
import android.util.Pair;

import com.norvabex.ads.internal.common.CupidContext;
import com.norvabex.ads.internal.common.CupidUtils;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.model.AdsScheduleBundle;
import com.norvabex.ads.internal.net.CupidHttpRequest;
import com.norvabex.ads.internal.persist.SharedPreferenceManager;
import com.norvabex.ads.internal.provider.BootScreenRequest;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of the ad service at serverUrl: it requests ad data, keeps what each request
 * gave under a result id, and sends pingbacks.
 */
public class AdsClient {
    private final String serverUrl;
    /**
     * Entries are only added or replaced; no method here removes one.
     */
    private final Map<Integer, AdsScheduleBundle> bundles = new HashMap<Integer, AdsScheduleBundle>();

    public AdsClient(Context context, String serverUrl) {
        // Must run before any request, because the preference manager's store stays null until
        // init.
        SharedPreferenceManager.getInstance().init(context);
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Returns the boot screen to show at once from local data; the server's data is reported
     * later through the callback's result id.
     */
    public Pair<Integer, String> requestBootScreen(IAdsDataCallback callback, boolean isFirstStart) {
        return BootScreenRequest.send(this, callback, isFirstStart);
    }

    public synchronized void syncResult(int resultId, AdsScheduleBundle adsScheduleBundle, CupidContext cupidContext) {
        // Putting the same id twice keeps the later bundle. A null bundle is stored too, so get
        // returns null both for it and for an unknown id.
        bundles.put(resultId, adsScheduleBundle);
    }

    public synchronized AdsScheduleBundle getAdsScheduleBundle(int resultId) {
        return bundles.get(resultId);
    }

    /**
     * Registers the given boot screen data, or the cached server response when data is null, and
     * returns its result id. Data that does not parse is registered as no bundle.
     */
    public int manipulateBootScreenData(String data, String playerId) {
        // With null data, the last server response that BootScreenRequest saved under this key is
        // used instead.
        String response = data != null ? data : SharedPreferenceManager.getInstance()
                .getDataMapByKey(Collections.singletonList("mixer_response")).get("mixer_response");
        CupidContext cupidContext = new CupidContext();
        cupidContext.setPlayerId(playerId);
        // Marks the context as local exactly when the cached response was used.
        cupidContext.setLocalData(data == null);
        // The id is taken before parsing, so a failed parse still uses up and returns an id.
        int resultId = CupidUtils.generateResultId();
        AdsScheduleBundle bundle = null;
        try {
            bundle = new AdsScheduleBundle(resultId, new JSONObject(response), cupidContext);
        } catch (Exception e) {
            Logger.e("manipulateBootScreenData(): " + e);
        }
        syncResult(resultId, bundle, cupidContext);
        return resultId;
    }

    public void sendBootScreenPingback(int resultId, int status, int adType, String mixerResponse,
                                       CupidContext cupidContext, Map<String, String> data) {
        // Builds, for example, serverUrl/pingback?rid=7&status=1&type=2, then appends &key=value
        // for each entry of data with the value URL-encoded as UTF-8.
        StringBuilder url = new StringBuilder(serverUrl).append("/pingback?rid=").append(resultId)
                .append("&status=").append(status).append("&type=").append(adType);
        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                url.append('&').append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected to happen; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // Fire and forget: there is no callback, and send returns at once while the GET runs on
        // the shared executor.
        new CupidHttpRequest(url.toString(), CupidHttpRequest.DEFAULT_TIMEOUT_MS, null).send();
    }
}
