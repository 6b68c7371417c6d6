/*
 * Chained setters fill a bag of values for a page opened from an ad, and matching getters read
 * them back. Every setter returns this, so all the values can be set in one expression. An unset
 * int reads as 0 and an unset string as null.
 */
package com.norlelor.video.player.ui.ad;

/**
 * What a web page opened from an ad (a purchase page) is told.
 */
public class WebViewParams {
    private int mPageType;
    private int mEnterType;
    private String mFrom;
    private String mBuySource;
    private String mAlbumJson;
    private int mRequestCode;
    private String mEventId;
    private String mState;

    public WebViewParams setPageType(int pageType) {
        mPageType = pageType;
        return this;
    }

    public WebViewParams setEnterType(int enterType) {
        mEnterType = enterType;
        return this;
    }

    public WebViewParams setFrom(String from) {
        mFrom = from;
        return this;
    }

    public WebViewParams setBuySource(String buySource) {
        mBuySource = buySource;
        return this;
    }

    /**
     * Takes the album already serialized as JSON text; it is stored as given and read back through
     * getAlbumJson.
     */
    public WebViewParams setAlbum(String albumJson) {
        mAlbumJson = albumJson;
        return this;
    }

    public WebViewParams setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public WebViewParams setEventId(String eventId) {
        mEventId = eventId;
        return this;
    }

    /**
     * Each setter overwrites the earlier value, so the last call wins.
     */
    public WebViewParams setState(String state) {
        mState = state;
        return this;
    }

    public int getPageType() {
        return mPageType;
    }

    public int getEnterType() {
        return mEnterType;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getBuySource() {
        return mBuySource;
    }

    public String getAlbumJson() {
        return mAlbumJson;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String getEventId() {
        return mEventId;
    }

    public String getState() {
        return mState;
    }
}
