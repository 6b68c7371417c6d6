/*
 * Builds and sends the intent that opens the tab settings page.
 */
package com.norlelor.video.app.epg.home.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.utils.IntentActionUtils;
import com.norlelor.video.lib.share.utils.PageIOUtils;

/**
 * Opens the page where the user orders and hides the home page's tabs.
 */
public class TabSettingLauncher {
    /**
     * @param from the page that opens it, for its pingbacks
     */
    public static void startTabSetting(Context context, String from) {
        Intent intent = new Intent(IntentActionUtils.getAction("com.norlelor.video.TabSettingActivity"));
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a context that is not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Started through PageIOUtils rather than directly through the context.
        PageIOUtils.activityIn(context, intent);
    }
}
