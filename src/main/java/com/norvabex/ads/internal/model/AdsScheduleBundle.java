/*
 * Parses a response object once, in the constructor, into its request url and one SlotInfo per
 * slot entry, kept in array order.
 */
package com.norvabex.ads.internal.model;

import com.norvabex.ads.internal.common.CupidContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad data of one response: {"reqUrl": "...", "slots": [{"ads": [...]}, ...]}.
 */
public class AdsScheduleBundle {
    private final String reqUrl;
    private final List<SlotInfo> slotInfoList = new ArrayList<SlotInfo>();

    public AdsScheduleBundle(int resultId, JSONObject response, CupidContext cupidContext) throws JSONException {
        // optString gives an empty string when the key is missing, so reqUrl is never null.
        reqUrl = response.optString("reqUrl");
        // A missing slots array leaves the list empty, but an entry that is not an object makes
        // getJSONObject throw, and the whole bundle fails.
        JSONArray slots = response.optJSONArray("slots");
        if (slots != null) {
            for (int i = 0; i < slots.length(); i++) {
                slotInfoList.add(new SlotInfo(slots.getJSONObject(i)));
            }
        }
    }

    public String getReqUrl() {
        return reqUrl;
    }

    /**
     * The list is returned as is, so callers see and can change the bundle's own list.
     */
    public List<SlotInfo> getSlotInfoList() {
        return slotInfoList;
    }
}
