/*
 * Times one display at a time with the uptime clock. start records the model and the time, and
 * stop logs the elapsed milliseconds once and then forgets the model.
 */
package com.norlelor.video.lib.share.uikit2.report.item;

import android.os.SystemClock;
import android.view.View;

import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Reports how long an item was shown: from start to stop.
 */
public class ItemDataReporter {
    private ItemInfoModel model;
    private long startTime;

    public void start(View view, ItemInfoModel model) {
        this.model = model;
        this.startTime = SystemClock.uptimeMillis();
    }

    public void stop() {
        // A stop without a start, or a second stop, logs nothing. release drops the model without
        // logging.
        if (this.model != null) {
            LogUtils.d("ItemDataReporter", "item ", Integer.valueOf(this.model.getId()), " shown for ", Long.valueOf(SystemClock.uptimeMillis() - this.startTime), " ms");
            this.model = null;
        }
    }

    public void release() {
        this.model = null;
    }
}
