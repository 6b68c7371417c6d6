/*
 * Every create method ends in show, which picks or builds a dialog, loads the model's page URL
 * into its web view and shows it. With isShareInstance the static shared dialog is reused when its
 * owner activity is the very same context object. Otherwise a new dialog is built, and for a
 * shared request it replaces the stored one. Requests that are not shared always get a fresh
 * dialog and leave the shared one untouched.
 */
package com.norlelor.video.app.epg.web.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow;

/**
 * Makes the windows that show web pages: a dialog holding a web view of the model's page. A shared
 * window is one dialog that every shared request of the same activity reuses.
 */
public class WindowFactory {
    private static WebDialogWindow sSharedWindow;

    /**
     * The listener belongs to the page; nothing in the window reports to it.
     */
    public static WebWindow createDialogWindow(Context context, WebIntentModel model, boolean isShareInstance, Object listener) {
        return show(context, model, isShareInstance);
    }

    public static WebWindow createLoginWindow(Context context, boolean isShareInstance, WebIntentModel model) {
        return show(context, model, isShareInstance);
    }

    public static WebWindow createBindWeChatWindow(Context context, boolean isShareInstance, WebIntentModel model) {
        return show(context, model, isShareInstance);
    }

    public static WebWindow createConcurrentWindow(Context context, boolean isShareInstance, WebIntentModel model) {
        return show(context, model, isShareInstance);
    }

    private static WebWindow show(Context context, WebIntentModel model, boolean isShareInstance) {
        WebDialogWindow window;
        // Identity comparison: only the exact context the dialog was built with reuses it; any
        // other activity gets a new dialog that takes the shared slot.
        if (isShareInstance && sSharedWindow != null && sSharedWindow.getOwnerActivity() == context) {
            window = sSharedWindow;
        } else {
            window = new WebDialogWindow(context);
            if (isShareInstance) {
                sSharedWindow = window;
            }
        }
        // A reused dialog loads the new page over the old one in the same web view.
        window.webView.loadUrl(model.getPageUrl());
        window.show();
        return window;
    }

    private static final class WebDialogWindow extends Dialog implements WebWindow {
        /**
         * Created with the dialog and used as its whole content view.
         */
        private final WebView webView;

        WebDialogWindow(Context context) {
            super(context);
            // The context must be an Activity, since it is cast here to become the owner that show
            // compares against.
            setOwnerActivity((Activity) context);
            webView = new WebView(context);
            setContentView(webView);
        }
    }
}
