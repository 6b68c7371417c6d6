package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

import java.io.Serializable;

/**
 * The dynamic configuration as the server's JSON gives it, filled by field name. Until it is
 * filled every switch is off and every text empty.
 */
public class DynamicResult implements IDynamicResult, Serializable {
    private static final long serialVersionUID = 1L;
    public String agedLeadFrequency;
    public boolean enableElderMode;
    public boolean enableElderModeGuide;
    public String homeModeGuideFrequency;
    public String homeModeGuideTitle;
    public String homeModeGuidePicUrl;
    public boolean showMarketInfo;

    @Override
    public String getAgedLeadFrequency() {
        return agedLeadFrequency;
    }

    @Override
    public boolean isEnableElderMode() {
        return enableElderMode;
    }

    @Override
    public boolean isEnableElderModeGuide() {
        return enableElderModeGuide;
    }

    @Override
    public String getHomeModeGuideFrequency() {
        return homeModeGuideFrequency;
    }

    @Override
    public String getHomeModeGuideTitle() {
        return homeModeGuideTitle;
    }

    @Override
    public String getHomeModeGuidePicUrl() {
        return homeModeGuidePicUrl;
    }

    @Override
    public boolean showMarketInfo() {
        return showMarketInfo;
    }
}
