/*
 * build copies only the URL from WebIntentParams; the page type and album JSON are set afterwards,
 * and getPageUrl falls back to the type's URL when no URL was given.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

import android.text.TextUtils;

import com.norlelor.video.lib.share.utils.WebPageUrls;

/**
 * A web page to open: its type, its URL and the album's JSON.
 */
public class WebIntentModel {
    private String pageUrl;
    private int currentPageType;
    private String albumJson;

    public static WebIntentModel build(WebIntentParams params) {
        WebIntentModel model = new WebIntentModel();
        model.pageUrl = params.pageUrl;
        return model;
    }

    public void setCurrentPageType(int currentPageType) {
        this.currentPageType = currentPageType;
    }

    public int getCurrentPageType() {
        return currentPageType;
    }

    public void setAlbumJson(String albumJson) {
        this.albumJson = albumJson;
    }

    public String getAlbumJson() {
        return albumJson;
    }

    /**
     * The URL given, or else the page type's own.
     */
    public String getPageUrl() {
        // Example: with pageUrl null or empty and the type set to 3, the URL is
        // WebPageUrls.getPageUrl(3); any non-empty pageUrl wins over the type.
        return TextUtils.isEmpty(pageUrl) ? WebPageUrls.getPageUrl(currentPageType) : pageUrl;
    }
}
