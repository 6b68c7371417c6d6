package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.listener;

/**
 * Given with the device binding window; the page reports no result to it here.
 */
public interface BindDeviceIdWindowListener {
}
