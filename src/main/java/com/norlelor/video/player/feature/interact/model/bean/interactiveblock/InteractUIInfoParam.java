/*
 * Wraps a block's UI parameters as the parsed JSON object, which it holds unchanged for its whole
 * life.
 */
package com.norlelor.video.player.feature.interact.model.bean.interactiveblock;

import org.json.JSONObject;

/**
 * The UI parameters of a block, read from its parameter file.
 */
public class InteractUIInfoParam {
    private final JSONObject params;

    public InteractUIInfoParam(JSONObject params) {
        this.params = params;
    }
}
