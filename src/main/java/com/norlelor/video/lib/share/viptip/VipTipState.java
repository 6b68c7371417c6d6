/*
 * Static state shared by the whole process. volatile makes each write visible to other threads,
 * but reading a flag and then changing it is not one atomic step.
 */
package com.norlelor.video.lib.share.viptip;

/**
 * What the home page knows of its tab tips this session: the ids of the VIP and normal tips, the
 * VIP text that came online, and whether the VIP tip may still show (once it has shown, it may
 * not).
 */
public class VipTipState {
    public static final String vipResourceId = "vip_tip";
    public static final String normalTipResourceId = "normal_tip";
    public static volatile String onlineTipText = "";
    public static volatile boolean canVipShow = true;

    public static void markVipTipShown() {
        canVipShow = false;
    }

    /**
     * Puts both changeable fields back to their starting values.
     */
    public static void reset() {
        onlineTipText = "";
        canVipShow = true;
    }
}
