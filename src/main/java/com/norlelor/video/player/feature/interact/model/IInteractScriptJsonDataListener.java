/*
 * Hands back the outcome of a script request, each result paired with the url it was asked for.
 */
package com.norlelor.video.player.feature.interact.model;

import com.norlelor.video.player.feature.interact.model.bean.InteractVideoJsonData;

public interface IInteractScriptJsonDataListener {
    void onJsonReady(String url, InteractVideoJsonData data);

    void onFailed(String url, String message);
}
