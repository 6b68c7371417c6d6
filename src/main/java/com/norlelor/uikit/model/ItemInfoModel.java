package com.norlelor.uikit.model;

import com.alibaba.fastjson.JSONObject;

/**
 * One item of a card as the server gives it: its data and the kind of that data ("cms" for an
 * item the CMS made, else a video).
 */
public class ItemInfoModel {
    private JSONObject data;
    private String data_type;

    public JSONObject getData() {
        return this.data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getData_type() {
        return this.data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }
}
