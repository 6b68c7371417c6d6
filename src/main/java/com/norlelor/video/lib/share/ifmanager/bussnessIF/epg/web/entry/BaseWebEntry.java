/*
 * A subclass opens search, follows a web URI, and shows purchase, device binding, login, WeChat
 * binding and concurrency pages, each returned as a WebWindow the caller keeps.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.entry;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentParams;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.listener.BindDeviceIdWindowListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.listener.PurchaseWindowListener;

/**
 * Opens the EPG's web pages: search, web links, and the pages shown as windows.
 */
public abstract class BaseWebEntry {
    public abstract void gotoSearch(Context context);

    public abstract void onClickWebURI(Context context, String uri);

    /**
     * Every show method returns its WebWindow; isShareInstance, the params and any listener are
     * handed to the subclass as given.
     */
    public abstract WebWindow showPurchaseWindow(Context context, WebIntentParams intentParams, boolean isShareInstance, PurchaseWindowListener listener);

    /**
     * Besides the flag and listener, the binding window takes a day count and a code.
     */
    public abstract WebWindow showBindDeviceIdWindow(Context context, int day, String code, boolean isShareInstance, BindDeviceIdWindowListener listener);

    public abstract WebWindow showLoginWindow(Context context, boolean isShareInstance, WebIntentParams intentParams);

    public abstract WebWindow showBindWeChatWindow(Context context, boolean isShareInstance, WebIntentParams params);

    public abstract WebWindow showConcurrentWindow(Context context, boolean isShareInstance, WebIntentParams intentParams);
}
