/*
 * Sends apkVer, uuid, t and product as a POST form through HttpRequest. Parsing the answer also
 * stores the authorization in DeviceAuthManager, so a non-null result always means the
 * authorization was saved. A null result makes HttpRequest call onFail.
 */
package com.norlelor.video.plugincenter.download.network.api;

import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.plugincenter.download.network.DeviceAuthManager;
import com.norlelor.video.plugincenter.download.network.entity.DeviceAuthResult;

import org.json.JSONObject;

/**
 * Registers the device with the server's time; the authorization it answers is kept by
 * DeviceAuthManager for the requests that follow.
 */
public class DeviceAuthRequest extends HttpRequest<DeviceAuthResult> {

    public DeviceAuthRequest(String hostVersion, String uuid, String serverTime, String product) {
        addParam("apkVer", hostVersion);
        addParam("uuid", uuid);
        addParam("t", serverTime);
        addParam("product", product);
    }

    /**
     * Expects {"authorization":"...","expiresIn":seconds}; anything else gives null.
     */
    @Override
    protected DeviceAuthResult parseResult(String s) {
        try {
            JSONObject json = new JSONObject(s);
            DeviceAuthResult result = new DeviceAuthResult();
            // getString and getLong throw on a missing or mistyped field, and the catch below
            // turns that into a null result.
            result.authorization = json.getString("authorization");
            result.expiresIn = json.getLong("expiresIn");
            // An empty authorization is neither saved nor returned.
            if (!TextUtils.isEmpty(result.authorization)) {
                DeviceAuthManager.getInstance().setAuthorization(result.authorization, result.expiresIn);
                return result;
            }
        } catch (Exception e) {
            // Only the exception's message is logged, and nothing is passed on to the caller.
            PluginDebugLog.runtimeLog("DeviceAuthRequest", "parse result exception, e = " + e.getMessage());
        }
        return null;
    }

    @Override
    protected String getUrl() {
        return "https://updates.example/api/register";
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
