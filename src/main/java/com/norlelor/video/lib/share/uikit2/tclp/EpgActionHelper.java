/*
 * Each call returns a new action for the same album detail route.
 */
package com.norlelor.video.lib.share.uikit2.tclp;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.model.Action;

/**
 * The action of an EPG item: a click opens its album's detail page.
 */
public class EpgActionHelper {
    public static Action toAction(EPGData epgData) {
        return new Action("/detail/album");
    }
}
