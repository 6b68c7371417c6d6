/*
 * Builds tracking events for the action bar's VIP tip and posts them through PingBack. Each send
 * method fills a new string map: "t" is 21 for show events and 20 for click events, and "bstp" is
 * 1 for failures and 56 for successes. When the caller passes an empty p_rseat, the page field
 * falls back to "tab_" plus the current home tab index. Success events build their block and rseat
 * values from the three public static codes, so callers must set those codes before sending. One
 * shared instance is handed out by getInstance.
 */
package com.norlelor.video.app.epg.home.widget.actionbar.pingback;

import com.norlelor.video.app.epg.home.data.pingback.HomePingbackData;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar.IActionBarVipTipPingback;

import java.util.HashMap;
import java.util.Map;

public class ActionBarVipTipPingbackUtils extends IActionBarVipTipPingback.Wrapper {

    /**
     * Created once at class load; getInstance always returns this same object.
     */
    private static IActionBarVipTipPingback instance = new ActionBarVipTipPingbackUtils();

    /**
     * These three codes are shared by all sends and joined by blockCode and rseatCode. Left empty,
     * they produce "___block", because "" + "_" + "" + "_" + "" + "_block" leaves only the
     * separators.
     */
    public static String interfaceCode = "";
    public static String strategyCode = "";
    public static String coverCode = "";

    public static IActionBarVipTipPingback getInstance() {
        return instance;
    }

    @Override
    public void sendVipMarketShowFailedPingback(String p_rseat) {
        Map<String, String> map = new HashMap<>();
        map.put("t", "21");

        map.put("bstp", "1");

        map.put("mcnt", "");
        // For example, an empty p_rseat while tab index 2 is current gives "tab_2". Show events
        // put the page into "qtcurl", and click events put it into "rpage".
        map.put("qtcurl", StringUtils.isEmpty(p_rseat) ? "tab_" + HomePingbackData.getInstance().getTabIndex() : p_rseat);
        //block=首页角标固定值 top_vip
        map.put("block", "top_vip");
        PingBack.getInstance().postPingBackToLongYuan(map);
    }

    @Override
    public void sendVipMarketShowSuccessPingback(String p_rseat) {
        Map<String, String> map = new HashMap<>();
        map.put("t", "21");
        map.put("bstp", "56");
        map.put("mcnt", "qiyue_interact");
        map.put("qtcurl", StringUtils.isEmpty(p_rseat) ? "tab_" + HomePingbackData.getInstance().getTabIndex() : p_rseat);
        map.put("block", blockCode());
        PingBack.getInstance().postPingBackToLongYuan(map);

    }

    public void sendVipMarketClickFailedPingback(String p_rseat) {
        Map<String, String> map = new HashMap<>();
        map.put("t", "20");
        map.put("bstp", "1");
        map.put("mcnt", "");

        map.put("copy", "NA");
        map.put("rpage", StringUtils.isEmpty(p_rseat) ? "tab_" + HomePingbackData.getInstance().getTabIndex() : p_rseat);
        map.put("block", "top");
        // The label is read at send time, so it reflects the login and VIP state at the moment of
        // the click.
        map.put("rseat", getVipButtonText());

        PingBack.getInstance().postPingBackToLongYuan(map);

    }

    @Override
    public void sendVipMarketClickSuccessPingback(String p_rseat) {
        Map<String, String> map = new HashMap<>();
        map.put("t", "20");
        map.put("bstp", "56");
        map.put("mcnt", "qiyue_interact");
        map.put("copy", "vip");
        map.put("rpage", StringUtils.isEmpty(p_rseat) ? "tab_" + HomePingbackData.getInstance().getTabIndex() : p_rseat);
        map.put("block", blockCode());
        map.put("rseat", rseatCode());
        PingBack.getInstance().postPingBackToLongYuan(map);
    }

    /**
     * For example, interfaceCode "a", strategyCode "b" and coverCode "c" give "a_b_c_block";
     * rseatCode gives "a_b_c_rseat" from the same values.
     */
    private static String blockCode() {
        return interfaceCode + "_" + strategyCode + "_" + coverCode + "_block";
    }

    private static String rseatCode() {
        return interfaceCode + "_" + strategyCode + "_" + coverCode + "_rseat";
    }

    // "renew membership" for logged-in VIPs and logged-out users, "open membership" otherwise
    private static String getVipButtonText () {
        // Login is checked first, and VIP status is consulted only for logged-in users; logged-out
        // users get the same label as logged-in VIPs.
        if(GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            if(GetInterfaceTools.getIGalaAccountManager().isVip()) {
                return "\u7eed\u8d39\u4f1a\u5458";
            }

            return  "\u5f00\u901a\u4f1a\u5458";
        }

        return  "\u7eed\u8d39\u4f1a\u5458";
    }
}
