/*
 * Turns a block's parameter text into its UI parameters, giving null rather than throwing for text
 * the JSON parser rejects.
 */
package com.norlelor.video.player.feature.interact.model;

import com.norlelor.video.player.feature.interact.model.bean.interactiveblock.InteractUIInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractJsonObjectParser {
    /**
     * Null for null or text that is not a JSON object.
     */
    public static InteractUIInfoParam parserInteractUIInfoParam(String json) {
        if (json == null) {
            return null;
        }
        try {
            // The whole parsed object is kept as the parameters.
            return new InteractUIInfoParam(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
