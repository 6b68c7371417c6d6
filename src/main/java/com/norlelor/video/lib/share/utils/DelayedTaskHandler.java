/*
 * Adds nothing to HandlerWrapper: its messages run on whichever looper the constructor receives.
 */
package com.norlelor.video.lib.share.utils;

import android.os.Looper;

/**
 * A handler for tasks posted with a delay, such as time-outs.
 */
public class DelayedTaskHandler extends HandlerWrapper {
    public DelayedTaskHandler(Looper looper) {
        super(looper);
    }
}
