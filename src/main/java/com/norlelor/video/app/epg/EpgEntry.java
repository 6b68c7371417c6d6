/*
 * Opens the EPG's screens. Most methods build an intent for the home activity with the same flags
 * and choose the mode through "home_target_type" and the preview and loading extras. Other methods
 * hand off to AlbumListLauncher or the child plugin. startMyTabHomePage finds the tab index in a
 * disk-cached tab list and reuses startNormalModeSingleTab. search maps its inputs to a
 * search-type code and sends the call through the entry from InterfaceProvider.
 */
package com.norlelor.video.app.epg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.epg.child.ChildPluginManager;
import com.norlelor.video.app.epg.home.eldermode.timesharing.ElderTimeSharing;
import com.norlelor.video.app.epg.ui.albumlist.AlbumListLauncher;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.InterfaceProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.entry.BaseEpgEntry;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.IntentActionUtils;
import com.norlelor.video.lib.share.utils.PageIOUtils;

import java.util.List;

public class EpgEntry extends BaseEpgEntry {
    @Override
    public void startSearchResultPage(Context context, int position, String keyword, int searchtype, String searchChannelId, String searchChannelType) {
        AlbumListLauncher.startSearchResultPage(context, position, keyword, searchtype, searchChannelId, searchChannelType);
    }

    @Override
    public void backToExistModeHomeActivity(Context context, boolean disableStartPreview) {
        Intent intent = new Intent(IntentActionUtils.getAction("com.norlelor.video.HomeActivity"));
        // The same flag handling as this method is repeated in every home-activity launcher below.
        if (!(context instanceof Activity)) {
            // Required when starting an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An existing home activity is reused and activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("disable_start_preview", disableStartPreview);
        PageIOUtils.activityIn(context, intent);
    }

    @Override
    public void startChildModeActivity(Context context) {
        // When the build supports the child plugin, it is launched with "feed", and no home intent
        // is built.
        if (Project.getInstance().getBuild().isSupportChildPlugin()) {
            ChildPluginManager.getInstance().startChildPlugin("", context, "feed");
            return;
        }
        Intent intent = new Intent(IntentActionUtils.getAction("com.norlelor.video.HomeActivity"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Child mode turns off both the start preview and the start loading, unlike the
        // normal-mode launchers.
        intent.putExtra("home_target_type", "child_type");
        intent.putExtra("disable_start_preview", true);
        intent.putExtra("disable_start_loading", true);
        PageIOUtils.activityIn(context, intent);
    }

    @Override
    public void startElderModeActivity(Context context, List<JSONObject> list) {
        Intent intent = new Intent(IntentActionUtils.getAction("com.norlelor.video.HomeActivity"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("home_target_type", "elder_type");
        intent.putExtra("disable_start_preview", true);
        intent.putExtra("disable_start_loading", true);
        // The list goes through ElderTimeSharing's static setter before the activity starts. The
        // one-argument overload passes null.
        ElderTimeSharing.setConfigList(list);
        PageIOUtils.activityIn(context, intent);
    }

    @Override
    public void startElderModeActivity(Context context) {
        startElderModeActivity(context, null);
    }

    @Override
    public void startNormalModeActivity(Context context) {
        Intent intent = new Intent(IntentActionUtils.getAction("com.norlelor.video.HomeActivity"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("disable_start_preview", true);
        // Always disables the start preview and sets no target page; startNormalModeSingleTab lets
        // the caller choose both.
        intent.putExtra("home_target_type", "normal_type");
        PageIOUtils.activityIn(context, intent);
    }

    @Override
    public void startNormalModeSingleTab(Context context, boolean disableStartPreview, int targetPage) {
        // Passes an empty string as the origin.
        startNormalModeSingleTab(context, disableStartPreview, targetPage, "");
    }

    public void startNormalModeSingleTab(Context context, boolean disableStartPreview, int targetPage, String openHomeFrom) {
        Intent intent = new Intent(IntentActionUtils.getAction("com.norlelor.video.HomeActivity"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("home_target_type", "normal_type");
        intent.putExtra("disable_start_preview", disableStartPreview);
        // A tab position; startMyTabHomePage passes the index of the "my" tab from the cached tab
        // list.
        intent.putExtra("home_target_page", targetPage);
        intent.putExtra("openHomeFrom", openHomeFrom);
        PageIOUtils.activityIn(context, intent);
    }

    @Override
    public void startMyTabHomePage(Context context, boolean disableStartPreview) {
        startMyTabHomePage(context, disableStartPreview, "");
    }

    public void startMyTabHomePage(Context context, boolean disableStartPreview, String from) {
        // A null or empty cached list means no activity is started.
        List<TabModel> tabModes = (List) CacheHelper.getDiskCache().get("home/home_cache/home_tab_info.dem", TypeUtils.newListClass());
        if (!ListUtils.isEmpty(tabModes)) {
            for (int i = 0; i < tabModes.size(); i++) {
                // The first tab flagged as the "my" tab wins. If no tab is flagged, the method
                // returns without launching.
                if (tabModes.get(i).isMyTab()) {
                    startNormalModeSingleTab(context, disableStartPreview, i, from);
                    return;
                }
            }
        }
    }

    public void search(Context context, String keyword, boolean fromVoice) {
        // Type 6 is the default, 5 is for voice input, and 7 is used when StringUtils.isAllChar
        // accepts the keyword. Voice is checked first, so a keyword that isAllChar accepts still
        // gives 5 when it comes from voice.
        int searchType = 6;
        if (fromVoice) {
            searchType = 5;
        } else if (StringUtils.isAllChar(keyword)) {
            searchType = 7;
        }
        // The call goes through the provider's entry, not straight to AlbumListLauncher. It passes
        // position -1 and no channel id or type.
        InterfaceProvider.getEpgEntry().startSearchResultPage(context, -1, keyword, searchType, null, null);
    }

    public void startChannelPage(Context context, int cid, String firstLabel, String secondLabel, boolean isTag) {
        AlbumListLauncher.startChannelPage(context, cid, firstLabel, secondLabel, isTag);
    }
}
