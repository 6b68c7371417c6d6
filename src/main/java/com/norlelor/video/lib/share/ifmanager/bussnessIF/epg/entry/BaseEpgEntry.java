/*
 * Subclasses implement each launch: a search results page, a return to the home in its existing
 * mode, the child, elder or normal mode, a single normal tab chosen by targetPage, or the My tab
 * home.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.entry;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Opens the EPG's home in one of its modes, and its search results.
 */
public abstract class BaseEpgEntry {
    public abstract void startSearchResultPage(Context context, int position, String keyword, int searchtype, String searchChannelId, String searchChannelType);

    public abstract void backToExistModeHomeActivity(Context context, boolean disableStartPreview);

    public abstract void startChildModeActivity(Context context);

    /**
     * Two overloads open the elder mode; this one also hands it a list of fastjson JSONObjects.
     */
    public abstract void startElderModeActivity(Context context, List<JSONObject> list);

    public abstract void startElderModeActivity(Context context);

    public abstract void startNormalModeActivity(Context context);

    public abstract void startNormalModeSingleTab(Context context, boolean disableStartPreview, int targetPage);

    public abstract void startMyTabHomePage(Context context, boolean disableStartPreview);
}
