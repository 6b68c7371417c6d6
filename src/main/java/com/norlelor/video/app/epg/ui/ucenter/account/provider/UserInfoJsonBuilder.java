/*
 * Collects the login state, user id, user type and VIP flag from the account manager into a new
 * JSONObject on each call.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.provider;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account's user as JSON, for the pages that ask the app who is watching.
 */
public class UserInfoJsonBuilder {
    public JSONObject build() {
        IGalaAccountManager account = GetInterfaceTools.getIGalaAccountManager();
        JSONObject json = new JSONObject();
        try {
            json.put("isLogin", account.isLogin(AppRuntimeEnv.get().getApplicationContext()));
            json.put("userId", account.getUserId());
            json.put("userType", account.getUserType());
            json.put("isVip", account.isVip());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
