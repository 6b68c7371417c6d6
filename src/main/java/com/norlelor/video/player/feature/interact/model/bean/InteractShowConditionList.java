/*
 * Keeps a block's show conditions as raw JSON objects, in script order.
 */
package com.norlelor.video.player.feature.interact.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The conditions under which a block shows, as the script gives them.
 */
public class InteractShowConditionList extends ArrayList<JSONObject> {
    /**
     * Adds the array's objects; null adds none.
     */
    public void parse(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, so such entries are
                // dropped rather than failing the parse.
                JSONObject condition = array.optJSONObject(i);
                if (condition != null) {
                    add(condition);
                }
            }
        }
    }
}
