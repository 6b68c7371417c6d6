/*
 * Turns a clicked URI into a view intent and starts it through PageIOUtils, doing nothing for a
 * null context or an empty URI.
 */
package com.norlelor.video.app.epg.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norlelor.video.lib.share.utils.PageIOUtils;

/**
 * Opens a URI that a web page was clicked on with the app that views it.
 */
public class WebUriHandler {
    public void handle(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Outside an activity there is no task to start into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PageIOUtils.activityIn(context, intent);
    }
}
