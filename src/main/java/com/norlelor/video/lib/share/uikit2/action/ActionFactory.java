/*
 * Builds navigation Actions from fixed path strings, along with fastjson JSONObject data for the
 * mine, gift, channel and login pages. Each call returns a new object, so a caller can change what
 * it gets without affecting other callers.
 */
package com.norlelor.video.lib.share.uikit2.action;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.model.Action;

/**
 * The actions of the app's own pages.
 */
public class ActionFactory {
    public static Action getMinePageAction() {
        return new Action("/mine/page");
    }

    public static Action getFavorAction() {
        return new Action("/mine/favor");
    }

    public static Action getOrderAction() {
        return new Action("/mine/order");
    }

    public static Action getFollowAction() {
        return new Action("/mine/follow");
    }

    /**
     * Data for the mine page: the part to open and its index there.
     */
    public static JSONObject createMinePageData(String location, int index) {
        // Keys are "location" and "index"; for example, ("favor", 2) gives
        // {"location":"favor","index":2}.
        JSONObject data = new JSONObject();
        data.put("location", location);
        data.put("index", index);
        return data;
    }

    public static Action createGiftAction() {
        return new Action("/gift/newuser");
    }

    public static JSONObject createGiftData(String activityParam, String couponParam) {
        JSONObject data = new JSONObject();
        data.put("activity_param", activityParam);
        data.put("coupon", couponParam);
        return data;
    }

    public static Action createChannelAction() {
        return new Action("/channel/list");
    }

    public static JSONObject createChannelData(int channelId, String channelName, int channelType) {
        // Keys are the short forms chnId, chnName and chnType, so a reader must use those names,
        // not the parameter names.
        JSONObject data = new JSONObject();
        data.put("chnId", channelId);
        data.put("chnName", channelName);
        data.put("chnType", channelType);
        return data;
    }

    /**
     * Shows the tip instead of opening a page.
     */
    public static Action createTipAction(String tip) {
        // The tip is appended to the path as given: "Saved" gives "/tip?msg=Saved".
        return new Action("/tip?msg=" + tip);
    }

    public static Action createLoginAction() {
        return new Action("/login");
    }

    /**
     * The keys from, enterType and desc match the parameter names.
     */
    public static JSONObject createLoginData(String from, int enterType, String desc) {
        JSONObject data = new JSONObject();
        data.put("from", from);
        data.put("enterType", enterType);
        data.put("desc", desc);
        return data;
    }

    public static Action createCouponAction() {
        return new Action("/gift/coupon");
    }
}
