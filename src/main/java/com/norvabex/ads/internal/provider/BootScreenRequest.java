/*
 * send() works in two phases. The helper's local answer is worked out at once and returned, while
 * a GET to the mixer endpoint with this process's player id runs in the background. When the GET
 * finishes, whatever the outcome, the request time is saved. A successful body replaces the cached
 * response that AdsClient falls back to, a timeout records its elapsed ms, and the helper then
 * gets the same data and status.
 */
package com.norvabex.ads.internal.provider;

import android.util.Pair;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.IAdsDataCallback;
import com.norvabex.ads.internal.common.CupidUtils;
import com.norvabex.ads.internal.net.CupidHttpRequest;
import com.norvabex.ads.internal.persist.SharedPreferenceManager;

import java.util.Map;

/**
 * One boot screen request: GtvBootScreenHelper answers from local data at once, then gets the ad
 * server's response, which is kept for the next start.
 */
public class BootScreenRequest {
    private static final int TIMEOUT_MS = 3000;

    public static Pair<Integer, String> send(AdsClient adsClient, IAdsDataCallback callback, boolean isFirstStart) {
        // Taken before the local lookup, so both the saved time and a recorded timeout count from
        // the start of send.
        final long reqTime = System.currentTimeMillis();
        final GtvBootScreenHelper helper = new GtvBootScreenHelper(callback, adsClient, reqTime, isFirstStart);
        Pair<Integer, String> bootScreenPair = helper.getRealTimeData();
        String url = adsClient.getServerUrl() + "/mixer?player_id=" + CupidUtils.getPlayerId();
        new CupidHttpRequest(url, TIMEOUT_MS, new CupidHttpRequest.IHttpCallback() {
            @Override
            public void responseCallback(Map<String, Object> data, int statusInfo) {
                SharedPreferenceManager preferences = SharedPreferenceManager.getInstance();
                preferences.saveReqServerTime(reqTime);
                if (statusInfo == CupidHttpRequest.STATUS_SUCCESS) {
                    preferences.saveData("mixer_response", String.valueOf(data.get("responseData")));
                } else if (statusInfo == CupidHttpRequest.STATUS_TIMEOUT) {
                    CupidUtils.setBootscreenTimeout((int) (System.currentTimeMillis() - reqTime));
                }
                helper.responseCallback(data, statusInfo);
            }
        }).send();
        return bootScreenPair;
    }
}
