/*
 * Declares pingbacks for a failed show, a successful show and a click of the VIP tip; an
 * implementation extends the nested abstract Wrapper so it also carries the IInterfaceWrapper
 * mark.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Pingbacks of the VIP tip on the home page's top bar; p_rseat names the page, or is empty for the
 * current tab.
 */
public interface IActionBarVipTipPingback {
    void sendVipMarketShowFailedPingback(String p_rseat);

    void sendVipMarketShowSuccessPingback(String p_rseat);

    void sendVipMarketClickSuccessPingback(String p_rseat);

    abstract class Wrapper implements IActionBarVipTipPingback, IInterfaceWrapper {
    }
}
