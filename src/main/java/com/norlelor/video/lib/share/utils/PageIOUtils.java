/*
 * Starts an activity from any given context, and turns a missing target activity into a log line
 * instead of a crash.
 */
package com.norlelor.video.lib.share.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Opens a page: starts the activity of the intent, logging a page that this build does not hold.
 */
public class PageIOUtils {
    private static final String TAG = "PageIOUtils";

    public static void activityIn(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no page for ", intent, e);
        }
    }
}
