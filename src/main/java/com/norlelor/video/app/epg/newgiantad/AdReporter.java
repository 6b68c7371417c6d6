/*
 * Builds and posts home pingbacks for the giant ad. Failures go out as data error pingbacks,
 * prepare times as load-finished pingbacks and starts as show pingbacks, each with a tag that
 * tells imax and spotlight apart. setOthersNull is called on every pingback before post.
 */
package com.norlelor.video.app.epg.newgiantad;

import com.norlelor.video.lib.share.home.pingback.HomePingbackFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.HomePingbackType;

/**
 * Pingbacks of the giant ad video: play failures, prepare and start costs.
 */
class AdReporter {
    static void reportPlayFailed(String reason) {
        sendError("ad_imax_vid", reason);
    }

    static void reportSpotlightPlayFailed(String reason) {
        sendError("ad_spotlight_vid", reason);
    }

    static void reportPrepared(String url, long prepareTime) {
        sendLoad("ad_imax_vid_content", prepareTime, url);
    }

    static void reportSpotlightPrepared(String url) {
        // A spotlight prepare always reports a cost of 0.
        sendLoad("ad_spotlight_vid_content", 0, url);
    }

    static void reportStarted(String jumpTag, long cost) {
        // The jump tag goes in the block item, and the cost goes in td as text.
        HomePingbackFactory.instance().createPingback(HomePingbackType.ShowPingback.IMAX_AD_PAGE_SHOW_PINGBACK).addItem("qtcurl", "ad_imax").addItem("block", jumpTag).addItem("td", String.valueOf(cost)).setOthersNull().post();
    }

    static void reportSpotlightStarted(long cost) {
        // No block item is sent for a spotlight start.
        HomePingbackFactory.instance().createPingback(HomePingbackType.ShowPingback.IMAX_AD_PAGE_SHOW_PINGBACK).addItem("qtcurl", "ad_spotlight").addItem("td", String.valueOf(cost)).setOthersNull().post();
    }

    private static void sendError(String ec, String reason) {
        // The reason is sent as pfec under the given ec tag.
        HomePingbackFactory.instance().createPingback(HomePingbackType.CommonPingback.DATA_ERROR_PINGBACK).addItem("ec", ec).addItem("pfec", reason).addItem("t", "0").setOthersNull().post();
    }

    private static void sendLoad(String ldtype, long cost, String url) {
        HomePingbackFactory.instance().createPingback(HomePingbackType.CommonPingback.LOAD_FINISHED_PINGBACK).addItem("td", String.valueOf(cost)).addItem("ldtype", ldtype).addItem("url", url).addItem("t", "11").setOthersNull().post();
    }
}
