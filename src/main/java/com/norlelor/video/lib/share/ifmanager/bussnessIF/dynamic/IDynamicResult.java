package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

/**
 * The switches and texts of the dynamic configuration that the home page reads.
 */
public interface IDynamicResult {
    String getAgedLeadFrequency();

    boolean isEnableElderMode();

    boolean isEnableElderModeGuide();

    String getHomeModeGuideFrequency();

    String getHomeModeGuideTitle();

    String getHomeModeGuidePicUrl();

    boolean showMarketInfo();
}
