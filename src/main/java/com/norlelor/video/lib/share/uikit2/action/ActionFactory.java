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
        JSONObject data = new JSONObject();
        data.put("location", location);
        data.put("index", index);
        return data;
    }
}
