/*
 * Both entry points build the same intent for the album list activity, add their own extras and
 * open the page through PageIOUtils.activityIn; newIntent supplies the action and the task flag.
 */
package com.norlelor.video.app.epg.ui.albumlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.utils.IntentActionUtils;
import com.norlelor.video.lib.share.utils.PageIOUtils;

/**
 * Opens the album list page: a channel's albums, or the results of a search.
 */
public class AlbumListLauncher {
    public static void startSearchResultPage(Context context, int position, String keyword, int searchType, String searchChannelId, String searchChannelType) {
        Intent intent = newIntent(context);
        intent.putExtra("position", position);
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_type", searchType);
        intent.putExtra("search_channel_id", searchChannelId);
        intent.putExtra("search_channel_type", searchChannelType);
        PageIOUtils.activityIn(context, intent);
    }

    public static void startChannelPage(Context context, int cid, String firstLabel, String secondLabel, boolean isTag) {
        Intent intent = newIntent(context);
        // The channel id is put as an int extra, not as a string.
        intent.putExtra("channel_id", cid);
        intent.putExtra("first_label", firstLabel);
        intent.putExtra("second_label", secondLabel);
        intent.putExtra("is_tag", isTag);
        PageIOUtils.activityIn(context, intent);
    }

    private static Intent newIntent(Context context) {
        Intent intent = new Intent(IntentActionUtils.getAction("com.norlelor.video.AlbumListActivity"));
        // Starting an activity from a context that isn't an Activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
