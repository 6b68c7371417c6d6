/*
 * A Handler tied to the looper passed in; DelayedTaskHandler extends it.
 */
package com.norlelor.video.lib.share.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerWrapper extends Handler {
    public HandlerWrapper(Looper looper) {
        super(looper);
    }
}
