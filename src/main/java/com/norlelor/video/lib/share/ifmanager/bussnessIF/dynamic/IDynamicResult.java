package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

/**
 * The settings that the TV API hands the app at start.
 */
public interface IDynamicResult {
    /**
     * The scroll-down tips of the home page, as JSON text.
     */
    String getVipTurnDownTips();
}
