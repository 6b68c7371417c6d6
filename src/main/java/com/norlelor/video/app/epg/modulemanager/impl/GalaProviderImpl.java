/*
 * Supplies the GalaProvider module's data for all processes: user and build details as JSON,
 * playback progress read from and written to the history cache, an account refresh, a transaction
 * object and a pingback bundle. The base class reaches these methods by action number. Most
 * results are newly built JSONObjects that leave out a field when its data is absent or its put
 * fails.
 */
package com.norlelor.video.app.epg.modulemanager.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norlelor.annotation.module.SingletonMethod;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.video.app.epg.ui.ucenter.account.provider.UserInfoJsonBuilder;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.modulemanager.api.IGalaProviderApi;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@com.norlelor.annotation.module.Module(api = IGalaProviderApi.class, process = "ALL", v2 = true, value = "GalaProvider")
@Keep
public class GalaProviderImpl extends BaseGalaProviderModule {
    @SuppressLint({"StaticFieldLeak"})
    private static GalaProviderImpl sInstance;

    /**
     * Creates the instance on the first call; the lock is taken only while it is still null, and
     * the second check inside stops two racing threads from each building one.
     */
    @SingletonMethod(false)
    public static GalaProviderImpl getInstance() {
        if (sInstance == null) {
            synchronized (GalaProviderImpl.class) {
                if (sInstance == null) {
                    sInstance = new GalaProviderImpl();
                }
            }
        }
        return sInstance;
    }

    private GalaProviderImpl() {
    }

    /**
     * Holds the argument given to beginTransaction together with two maps that start empty.
     */
    private class TransactionImpl implements Transaction {
        private final Map<String, Object> argMap;
        private final Map<String, Object> extraMap;
        private String transactionArg;

        private TransactionImpl(String arg) {
            this.argMap = new HashMap<>();
            this.extraMap = new HashMap<>();
            this.transactionArg = arg;
        }
    }

    @Override
    public Transaction beginTransaction(String arg) {
        return new TransactionImpl(arg);
    }

    @Override
    public JSONObject getUserInfo() {
        return new UserInfoJsonBuilder().build();
    }

    @Override
    public JSONObject getVideoPlayHistory() {
        return null;
    }

    /**
     * Asks the account manager to refresh user info and returns the flag it was given; a null flag
     * throws after the refresh has been requested.
     */
    @Override
    public boolean updateUser(Boolean update) {
        GetInterfaceTools.getIGalaAccountManager().updateUserInfo();
        return update.booleanValue();
    }

    /**
     * Missing fields arrive as 0 or an empty string, so {"timems":5000,"tvid":"t1"} updates the
     * cache with 5000, "" and "t1". Only a null argument returns false.
     */
    @Override
    public boolean putVideoPlayHistory(JSONObject jsonHistory) {
        if (jsonHistory == null) {
            return false;
        }
        GetInterfaceTools.getIHistoryCacheManager().updatePlayTime(jsonHistory.optInt("timems"), jsonHistory.optString("qipuid"), jsonHistory.optString("tvid"));
        return true;
    }

    /**
     * Never returns null: the object is empty unless arg1 is non-empty and the cache holds history
     * with an album for it, in which case it carries that entry's play time under timems.
     */
    @Override
    @NonNull
    public JSONObject getVideoPlayInfo(@Nullable String arg0, @Nullable String arg1) {
        JSONObject playInfo = new JSONObject();
        if (!TextUtils.isEmpty(arg1)) {
            HistoryInfo info = GetInterfaceTools.getIHistoryCacheManager().getHistoryInfo(arg1);
            if (!(info == null || info.getAlbum() == null)) {
                try {
                    playInfo.put("timems", info.getPlayTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return playInfo;
    }

    @Override
    public JSONObject getBuildInfo() {
        JSONObject buildInfo = new JSONObject();
        try {
            buildInfo.put("VRS_UUID", Project.getInstance().getBuild().getVrsUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildInfo;
    }

    /**
     * Merges pingback parameters from the query string first and the common parameter map second,
     * so a key found in both keeps the map's value. That object sits under pingback beside
     * version, UUID, passport, anonymity, package and fingerprint fields.
     */
    @Override
    public JSONObject getPingBackInfo() {
        Context applicationContext = AppRuntimeEnv.get().getApplicationContext();
        String commonParams = PingBack.getInstance().getCommonParams();
        JSONObject pingbackJson = new JSONObject();
        parseJsonFromUri(commonParams, pingbackJson);
        parseJsonFromMap(PingBackParams.getCommonParams(), pingbackJson);
        JSONObject result = new JSONObject();
        // One try covers every put, so a JSONException skips the remaining fields and returns what
        // was added so far.
        try {
            result.put("pingback", pingbackJson);
            result.put("apk_version", Project.getInstance().getBuild().getShowVersion());
            result.put("uuid", Project.getInstance().getBuild().getVrsUUID());
            result.put("device_id", TVApiConfig.get().getPassportId());
            result.put("u", TVApiConfig.get().getAnonymity());
            result.put("package_name", applicationContext.getPackageName());
            result.put("dfp", GetInterfaceTools.getFingerPrintHelper().getFingerPrint(applicationContext, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds each query parameter to jsonObject and returns it, creating a new object only when none
     * is passed. Text with a question mark is parsed as a full URL, otherwise as a bare query;
     * null or empty text adds nothing. Empty names are skipped, null values become empty strings
     * and a repeated name keeps its last value.
     */
    private static JSONObject parseJsonFromUri(String params, JSONObject jsonObject) {
        String value;
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (!TextUtils.isEmpty(params)) {
            UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
            urlQuerySanitizer.setAllowUnregisteredParamaters(true);
            if (params.contains("?")) {
                urlQuerySanitizer.parseUrl(params);
            } else {
                urlQuerySanitizer.parseQuery(params);
            }
            for (UrlQuerySanitizer.ParameterValuePair parameterValuePair : urlQuerySanitizer.getParameterList()) {
                if (!TextUtils.isEmpty(parameterValuePair.mParameter)) {
                    try {
                        String key = parameterValuePair.mParameter;
                        if (parameterValuePair.mValue == null) {
                            value = "";
                        } else {
                            value = parameterValuePair.mValue;
                        }
                        jsonObject.put(key, value);
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        return jsonObject;
    }

    /**
     * Copies the entries by the same rules as the query parser: empty keys are skipped, null
     * values become empty strings, existing keys are overwritten, and a null map adds nothing.
     */
    private static JSONObject parseJsonFromMap(Map<String, String> map, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    try {
                        String key = entry.getKey();
                        String value = "";
                        if (entry.getValue() != null) {
                            value = entry.getValue();
                        }
                        jsonObject.put(key, value);
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        return jsonObject;
    }
}
