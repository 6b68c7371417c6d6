/*
 * Maps a page type to its page file under the base URL: 1002 gives the base followed by
 * "login.html", and any unlisted type gives the base alone.
 */
package com.norlelor.video.lib.share.utils;

/**
 * The URLs of the web pages by page type, under the web server's base URL; the system property
 * "web.base.url" sets that base.
 */
public class WebPageUrls {
    public static String getPageUrl(int pageType) {
        // The property is read on every call, so a change applies at once. The base must end in
        // "/" because page names are appended to it directly.
        String base = System.getProperty("web.base.url", "http://localhost/web/");
        switch (pageType) {
            case 1000:
                return base + "purchase.html";
            case 1001:
                return base + "bind_device.html";
            case 1002:
                return base + "login.html";
            case 1003:
                return base + "bind_wechat.html";
            case 1004:
                return base + "concurrent.html";
            default:
                return base;
        }
    }
}
