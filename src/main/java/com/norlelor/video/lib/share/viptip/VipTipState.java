package com.norlelor.video.lib.share.viptip;

/**
 * What the home page knows of its tab tips this session: the ids of the VIP and normal tips, the
 * VIP text that came online, and whether the VIP tip may show or has shown.
 */
public class VipTipState {
    public static final String vipResourceId = "vip_tip";
    public static final String normalTipResourceId = "normal_tip";
    public static volatile String onlineTipText = "";
    public static volatile boolean canVipShow = true;
    public static volatile boolean vipTipShown = false;

    public static void markVipTipShown() {
        vipTipShown = true;
        canVipShow = false;
    }

    public static void reset() {
        onlineTipText = "";
        canVipShow = true;
        vipTipShown = false;
    }
}
