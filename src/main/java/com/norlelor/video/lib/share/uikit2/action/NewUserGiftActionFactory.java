/*
 * Two static helpers that share no state. buildData wraps the gift object and the code string in a
 * fresh JSON object under the keys gift and qrcode, and buildAction defers to ActionFactory.
 */
package com.norlelor.video.lib.share.uikit2.action;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.model.Action;

/**
 * What a click on the new-user QR code card opens: the gift page with the activity and its code.
 */
public class NewUserGiftActionFactory {
    public static JSONObject buildData(JSONObject giftData, String qrCodeData) {
        JSONObject data = new JSONObject();
        data.put("gift", giftData);
        data.put("qrcode", qrCodeData);
        return data;
    }

    public static Action buildAction() {
        return ActionFactory.createGiftAction();
    }
}
