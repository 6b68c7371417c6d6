/*
 * Public mutable fields that the caller fills before handing the params to a web entry method.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model;

/**
 * What a web page is opened with: its URL, empty for the page type's own, and the album it is about.
 */
public class WebIntentParams {
    public String pageUrl;
    public Object albumInfo;
}
