/*
 * Stores remote settings as one DynamicResult parsed from JSON and serves it to readers.
 * updateDynamicData builds a whole new object and swaps the reference, so readers never see a
 * half-updated set.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

/**
 * Holds the settings last handed in; before any arrive, every setting is unset.
 */
public class DynamicQDataProvider implements IDynamicQDataProvider {
    /**
     * Volatile, so a swap made on one thread is seen by readers on others. The initial empty
     * object means the getters never return null.
     */
    private volatile IDynamicResult mResult = new DynamicResult();

    /**
     * fastjson fills these public fields by name from the JSON keys. A key that the JSON lacks
     * leaves its field null or false.
     */
    public static class DynamicResult implements IDynamicResult {
        public String vipTurnDownTips;
        public String dailyName;
        public String agedLeadFrequency;
        public boolean enableElderMode;
        public boolean enableElderModeGuide;
        public String homeModeGuideFrequency;
        public String homeModeGuideTitle;
        public String homeModeGuidePicUrl;
        public boolean showMarketInfo;

        @Override
        public String getVipTurnDownTips() {
            return vipTurnDownTips;
        }

        @Override
        public String getDailyName() {
            return dailyName;
        }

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

    @Override
    public IDynamicResult getDynamicData() {
        // All three getters return the same current object.
        return mResult;
    }

    @Override
    public IDynamicResult getDynamicResult() {
        return mResult;
    }

    @Override
    public IDynamicResult getDynamicQDataModel() {
        return mResult;
    }

    @Override
    public void updateDynamicData(String json) {
        // Fields missing from the new JSON are not carried over from the previous settings; they
        // drop to null or false. A null parse result keeps the old set, and so does a parse
        // exception, which propagates to the caller.
        DynamicResult result = JSON.parseObject(json, DynamicResult.class);
        if (result != null) {
            mResult = result;
        }
    }
}
