/*
 * A read-only view of the start settings: the text and flag values for the home tips, the daily
 * channel, the elder mode and its guide, the home mode guide, and market info.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

/**
 * The settings that the TV API hands the app at start.
 */
public interface IDynamicResult {
    /**
     * The scroll-down tips of the home page, as JSON text.
     */
    String getVipTurnDownTips();

    /**
     * The name of the daily news channel.
     */
    String getDailyName();
    /**
     * The frequency comes back as a String, not a number; a caller that needs a count parses it.
     */
    String getAgedLeadFrequency();

    boolean isEnableElderMode();

    boolean isEnableElderModeGuide();

    String getHomeModeGuideFrequency();

    String getHomeModeGuideTitle();

    String getHomeModeGuidePicUrl();

    boolean showMarketInfo();
}
