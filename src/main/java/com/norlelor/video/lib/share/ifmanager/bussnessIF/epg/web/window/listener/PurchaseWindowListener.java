package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.listener;

/**
 * Given with the purchase window; the page reports no result to it here.
 */
public interface PurchaseWindowListener {
}
