/*
 * Builds and sends the intent that opens the child plugin at a given page, using one shared
 * instance.
 */
package com.norlelor.video.app.epg.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.utils.IntentActionUtils;
import com.norlelor.video.lib.share.utils.PageIOUtils;

/**
 * Opens the child plugin, the separate app part that child mode runs in, at a page of its own.
 */
public class ChildPluginManager {
    private static final ChildPluginManager INSTANCE = new ChildPluginManager();

    public static ChildPluginManager getInstance() {
        return INSTANCE;
    }

    public void startChildPlugin(String params, Context context, String page) {
        Intent intent = new Intent(IntentActionUtils.getAction("com.norlelor.video.ChildActivity"));
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a context that is not
            // an activity, such as an application or a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("child_page", page);
        // The page and the parameters travel as extras under these keys for the receiving activity
        // to read.
        intent.putExtra("child_params", params);
        PageIOUtils.activityIn(context, intent);
    }
}
