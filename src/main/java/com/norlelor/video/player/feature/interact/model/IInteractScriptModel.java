/*
 * Gives the script of one interactive video, and the UI parameters read for one of its blocks.
 */
package com.norlelor.video.player.feature.interact.model;

import com.norlelor.video.player.feature.interact.model.bean.interactiveblock.InteractUIInfoParam;

/**
 * The script of one interactive video.
 */
public interface IInteractScriptModel {
    /**
     * Asks for the script; the listener gets it or the failure.
     */
    boolean requestScript(IInteractScriptJsonDataListener listener);

    /**
     * Looks up a block's UI parameters by the block's id.
     */
    InteractUIInfoParam getInteractUIInfoParam(String interactBlockId);
}
