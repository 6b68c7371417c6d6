/*
 * Keeps only the slot's ads array; a slot whose array is missing or empty has no playable ads.
 */
package com.norvabex.ads.internal.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad slot of a response: {"ads": [...]}.
 */
public class SlotInfo {
    private final JSONArray ads;

    public SlotInfo(JSONObject slot) {
        ads = slot.optJSONArray("ads");
    }

    public boolean isPlayableAdsEmpty() {
        return ads == null || ads.length() == 0;
    }
}
