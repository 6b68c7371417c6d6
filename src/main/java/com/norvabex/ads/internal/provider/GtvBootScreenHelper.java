/*
 * Loads cached boot-screen data for an immediate display, then turns the boot-screen network
 * response into a schedule bundle registered with the ads client, reports a result id to the
 * caller and sends a pingback with a status code. getRealTimeData is meant to run before
 * responseCallback: it records parsePreloadTime for the network-cost log, and it may set
 * mixerResponse and serverStatus from preferences. A failed request leaves that cached
 * mixerResponse in place, so handleAdDataByScene then parses the cached data instead. serverStatus
 * moves through numeric codes across these methods and finally chooses the pingback status.
 */
package com.norvabex.ads.internal.provider;

import android.util.Pair;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.IAdsDataCallback;
import com.norvabex.ads.internal.common.CupidContext;
import com.norvabex.ads.internal.common.CupidUtils;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.model.AdsScheduleBundle;
import com.norvabex.ads.internal.model.SlotInfo;
import com.norvabex.ads.internal.net.CupidHttpRequest;
import com.norvabex.ads.internal.persist.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper to get boot screen data.
 */
public class GtvBootScreenHelper implements CupidHttpRequest.IHttpCallback {
    /**
     * Used both as the "valid" value of the cached bbsd status and as the serverStatus set when a
     * non-first start finds no cached mixer response.
     */
    private final static int BRIEF_DATA_VALID = 0;
    private final static int INVALID_RESULT_ID = -1;

    /**
     * Set to 17 only when the request reports statusInfo 0; other codes mark failure, local data
     * or parse errors and feed sendBootScreenPingback.
     */
    private int serverStatus = 0;
    /**
     * Id under which the parsed response is registered at the ads client.
     */
    private int resultId = INVALID_RESULT_ID;
    /**
     * Read from CupidUtils after the response is handled; a value above 0 forces serverStatus to
     * 13 and adds requestDuration to the pingback.
     */
    private int timeout = -1;
    private AdsScheduleBundle adsScheduleBundle = null;
    /**
     * Holds either the cached "mixer_response" or the network body; whichever is held last is
     * parsed and sent with the pingback.
     */
    private String mixerResponse = null;
    private JSONObject mixerJsonObj = null;
    private CupidContext cupidContext = new CupidContext();
    private AdsClient adsClient;
    private IAdsDataCallback adsDataCallback;

    private long currentReqTime;
    private long parsePreloadTime;
    private boolean isFirstStart;

    GtvBootScreenHelper(IAdsDataCallback adsDataCallback, AdsClient adsClient, long currentReqTime,
                        boolean isFirstStart) {
        this.adsClient = adsClient;
        this.adsDataCallback = adsDataCallback;

        cupidContext.setPlayerId(CupidUtils.getPlayerId());
        cupidContext.setFirstOpen(isFirstStart);
        this.currentReqTime = currentReqTime;
        this.parsePreloadTime = 0;
        this.isFirstStart = isFirstStart;

        // Clears any earlier recorded timeout, so a positive value read in handleAdDataByScene was
        // recorded after this helper was built.
        CupidUtils.setBootscreenTimeout(-1);
    }

    /**
     * Handles the result of the boot screen network request.
     *
     * @param data       response data
     * @param statusInfo Network status
     */
    @Override
    public void responseCallback(Map<String, Object> data, int statusInfo) {
        Logger.d("responseCallback(): statusInfo: " + statusInfo);

        long receiveTime = new Date().getTime();
        Logger.d("responseCallback(): [BootScreenPerform] net cost: " + (receiveTime - parsePreloadTime));

        if (statusInfo == 0) {
            mixerResponse = String.valueOf(data.get("responseData"));
            serverStatus = 17;
        } else if (statusInfo == 1) {
            serverStatus = 13;
        } else {
            serverStatus = 12;
        }

        handleAdDataByScene(receiveTime);
    }

    /**
     * Parses cupid's response data firstly and then performs data according to different scenes. <br>
     *
     * @param receiveTime time the response was received
     */
    private void handleAdDataByScene(long receiveTime) {
        // On first start without a valid response, fall back to local data.
        if (isFirstStart && 17 != serverStatus) {
            // On first start every non-success status collapses to 21 and the context is flagged
            // as local data.
            serverStatus = 21;
            cupidContext.setLocalData(true);
        }

        if (CupidUtils.isValidStr(mixerResponse)) {
            // Parses the network body when present, otherwise the cached response kept from
            // getBriefBootScreen.
            parseBootScreenData();
        } else if (21 == serverStatus) {
            // No data to parse at all: with a null bundle the pingback then sends scene 0 (or 13
            // if a timeout was recorded).
            serverStatus = 0;
        }

        if (!isFirstStart) {
            cupidContext.setRealTime(true);
        }

        // Report the result id to the caller.
        if (adsDataCallback != null) {
            Logger.d("responseCallbackByGtv(): [BootScreenPerform] parse cost: "
                    + (new Date().getTime() - receiveTime));
            // Reported before the fallback below, so the caller receives -1 when parsing failed or
            // nothing was parsed.
            adsDataCallback.callbackResultId(resultId);
            Logger.d("callBackAppResultId(): AdsClient: " + adsClient.hashCode() +
                    ", resultId: " + resultId);
        }

        timeout = CupidUtils.getBootscreenTimeout();
        // Overrides even a successful parse; e.g. a bundle whose first slot has playable ads then
        // pings back status 13.
        if (timeout > 0) {
            // A recorded boot screen timeout marks the request as timed out.
            serverStatus = 13;
        }

        // Guarantees syncResult is called for this response even without a bundle, under a fresh
        // id used for the pingback.
        if (resultId == INVALID_RESULT_ID) {
            // Nothing parsed: still register a result id.
            resultId = CupidUtils.generateResultId();
            adsClient.syncResult(resultId, adsScheduleBundle, cupidContext);
        }

        // Lower the thread priority before sending the pingback.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Logger.d("responseCallback(): " + mixerResponse);

        sendBootScreenPingback(resultId, serverStatus, timeout);
    }

    private void parseBootScreenData() {
        try {
            // The id is taken before parsing and dropped again on any exception, which is how
            // handleAdDataByScene detects failure.
            resultId = CupidUtils.generateResultId();
            mixerJsonObj = new JSONObject(mixerResponse);
            adsScheduleBundle = new AdsScheduleBundle(resultId, mixerJsonObj, cupidContext);
            adsClient.syncResult(resultId, adsScheduleBundle, cupidContext);
            Logger.d("parseBootScreenData(): " + adsScheduleBundle.getReqUrl());
        } catch (Exception e) {
            resultId = INVALID_RESULT_ID;
            // A failure on a received network body is recorded as 15; any other failure, e.g. on
            // cached data, as 1.
            if (serverStatus == 17) {
                serverStatus = 15;
            } else {
                serverStatus = 1;
            }

            adsScheduleBundle = null;
            Logger.e("parseBootScreenData(): " + e.toString());
        }
    }

    private void sendBootScreenPingback(int resultId, int scene, int timeout) {
        Logger.d("sendBootScreenPingback(): " + resultId + ", scene:"
                + scene + ", timeout:" + timeout);
        // Stays 14 only when the request succeeded (17) but yielded no bundle or an empty slot
        // list.
        int status = 14;
        if (adsScheduleBundle == null) {
            if (serverStatus != 17) {
                status = serverStatus == 21
                        ? 2
                        : scene;
            }
        } else {
            List<SlotInfo> slotInfoList = adsScheduleBundle.getSlotInfoList();
            if (slotInfoList.isEmpty()) {
                if (serverStatus != 17) {
                    status = serverStatus == 21
                            ? 2
                            : scene;
                }
            } else {
                // Only the first slot decides: empty playable ads give 16 after success, 3 for
                // local data, otherwise the scene.
                if (slotInfoList.get(0).isPlayableAdsEmpty()) {
                    if (serverStatus == 17) {
                        status = 16;
                    } else if (serverStatus == 21) {
                        status = 3;
                    } else {
                        status = scene;
                    }
                } else {
                    status = scene;
                }
            }
        }

        // Additional data for the pingback
        long reqServerTime = SharedPreferenceManager.getInstance().getReqServerTime();

        Map<String, String> data = new HashMap<>();
        data.put("req_server_time", String.valueOf(reqServerTime));
        if (timeout > 0) {
            data.put("requestDuration", String.valueOf(timeout));
        }

        adsClient.sendBootScreenPingback(
                resultId, status, 1, mixerResponse, cupidContext, data);
    }

    /**
     * Get boot-screen pair from local data for showing boot screen first. <br/>
     * On a non-first start with cached mixer data, the cached data is used and its result id is reported.
     */
    public Pair<Integer, String> getRealTimeData() {
        // Besides returning a pair, this call sets mixerResponse and, on a non-first start,
        // serverStatus to 0 or 21.
        Pair<Integer, String> bootScreenPair = getBriefBootScreen();
        // First start, or no cached mixer response: return the brief entry or a default pair such
        // as (0, "").
        if (isFirstStart || serverStatus == BRIEF_DATA_VALID) {
            if (bootScreenPair == null) {
                bootScreenPair = new Pair<>(serverStatus, "");
            }
            Logger.d("getRealTimeData(): " + bootScreenPair.first + ": "
                    + bootScreenPair.second);
            parsePreloadTime = new Date().getTime();
        } else {
            // Cached mixer data on a non-first start: the ads client builds the result from it and
            // its id is reported at once; the returned pair is null here.
            resultId = adsClient.manipulateBootScreenData(null, CupidUtils.getPlayerId());
            parsePreloadTime = new Date().getTime();
            adsDataCallback.callbackResultId(resultId);
        }

        Logger.d("getRealTimeData(): [BootScreenPerform] get preload cost: "
                + (parsePreloadTime - currentReqTime));
        return bootScreenPair;
    }

    /**
     * Reads the brief boot screen entry valid at the current time from local data.
     */
    private Pair<Integer, String> getBriefBootScreen() {
        try {
            // Load cached data
            List<String> keyList = new ArrayList<>();
            // Both cached values are fetched in one preferences lookup.
            keyList.add("mixer_response");
            keyList.add("bbsd");
            Map<String, String> dataMap = SharedPreferenceManager.getInstance().getDataMapByKey(keyList);
            String bbsd = dataMap.get("bbsd");
            mixerResponse = dataMap.get("mixer_response");

            Pair<Integer, String> bootScreenPair = null;
            // A non-first start never reads bbsd, so it always returns a null pair and only sets
            // serverStatus.
            if (!isFirstStart) {
                if (!CupidUtils.isValidStr(mixerResponse)) {
                    serverStatus = BRIEF_DATA_VALID;
                    Logger.d("getBriefBootScreen(): no mixer response");
                } else {
                    serverStatus = 21;
                }
            } else {
                Logger.d("getBriefBootScreen(): " + bbsd);
                if (!CupidUtils.isValidStr(bbsd)) {
                    return bootScreenPair;
                }

                JSONObject bbsdObj = new JSONObject(bbsd);
                // A missing status defaults to 1, so the entry counts as invalid and null is
                // returned.
                int status = bbsdObj.optInt("status", 1);
                if (status != BRIEF_DATA_VALID) {
                    return bootScreenPair;
                }

                JSONArray data = bbsdObj.optJSONArray("data");
                if (data == null) {
                    return bootScreenPair;
                }

                // st and et are compared in seconds, start inclusive and end exclusive: with
                // st=100 and et=200, now=100 matches but now=200 does not.
                long nowInSeconds = new Date().getTime() / 1000;
                int length = data.length();
                // The first matching entry wins; later overlapping entries are ignored.
                for (int i = 0; i < length; i++) {
                    JSONObject brief = data.getJSONObject(i);
                    // optLong yields 0 for a missing key, so an entry without "et" can never
                    // match.
                    long startTime = brief.optLong("st");
                    long endTime = brief.optLong("et");
                    if (startTime <= nowInSeconds && endTime > nowInSeconds) {
                        String persistImg = brief.optString("bd");
                        int outputType = brief.optInt("ot");
                        bootScreenPair = new Pair<>(outputType, persistImg);
                        break;
                    }
                }
            }

            return bootScreenPair;
        } catch (Exception e) {
            // Any read or JSON error returns null; serverStatus keeps its earlier value, so on
            // first start the caller substitutes (serverStatus, "").
            return null;
        }
    }
}
