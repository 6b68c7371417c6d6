package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback;

/**
 * Kinds of home-screen pingback.
 */
public class HomePingbackType {
    public enum CommonPingback {
        DATA_ERROR_PINGBACK,
        LOAD_FINISHED_PINGBACK
    }

    public enum ShowPingback {
        IMAX_AD_PAGE_SHOW_PINGBACK
    }

    public enum ClickPingback {
        IMAX_AD_PAGE_CLICK_PINGBACK
    }
}
