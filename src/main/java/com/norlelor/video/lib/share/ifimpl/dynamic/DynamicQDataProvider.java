package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicQDataProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

/**
 * Holds the settings last handed in; before any arrive, every setting is unset.
 */
public class DynamicQDataProvider implements IDynamicQDataProvider {
    private volatile IDynamicResult mResult = new DynamicResult();

    public static class DynamicResult implements IDynamicResult {
        public String vipTurnDownTips;

        @Override
        public String getVipTurnDownTips() {
            return vipTurnDownTips;
        }
    }

    @Override
    public IDynamicResult getDynamicData() {
        return mResult;
    }

    @Override
    public void updateDynamicData(String json) {
        DynamicResult result = JSON.parseObject(json, DynamicResult.class);
        if (result != null) {
            mResult = result;
        }
    }
}
