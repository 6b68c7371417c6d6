/*
 * Keeps the latest new-user gift JSON in one shared instance. Each setGiftData call replaces the
 * whole object, and the getters read keys from whichever object is current.
 */
package com.norlelor.video.app.epg.gift;

import com.alibaba.fastjson.JSONObject;

/**
 * Holds the new-user gift activity as last handed in: its parameter, the code to scan ("qr_url")
 * and one entry per gift card type ("2019", "2020", "2021") with that gift's state and texts.
 */
public class NewUserGiftManager {
    private static final NewUserGiftManager INSTANCE = new NewUserGiftManager();
    /**
     * Volatile, so a replacement made on one thread is seen by readers on others; it is never
     * null, which the getters depend on.
     */
    private volatile JSONObject giftData = new JSONObject();

    public static NewUserGiftManager getInstance() {
        return INSTANCE;
    }

    public void setGiftData(JSONObject giftData) {
        // A null argument becomes an empty object, so later lookups find nothing instead of
        // failing.
        this.giftData = giftData != null ? giftData : new JSONObject();
    }

    public JSONObject getGiftData() {
        // Returns the live object rather than a copy, so changes the caller makes show up in every
        // later read.
        return giftData;
    }

    public String getActivityParam() {
        // Null when the key is missing.
        return giftData.getString("activity_param");
    }

    /**
     * The gift of a card type; empty when the activity has none.
     */
    public JSONObject getGift(int type) {
        // The card type becomes its decimal string, so type 2020 looks up the key "2020".
        JSONObject gift = giftData.getJSONObject(String.valueOf(type));
        return gift != null ? gift : new JSONObject();
    }
}
