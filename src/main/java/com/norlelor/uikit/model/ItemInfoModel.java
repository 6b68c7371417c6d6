/*
 * Plain data holder for one item, filled through setters. Card copies w and h into the Item's
 * size, and type drives view selection through Item.getType. style names an entry in
 * StyleProvider. show has a setter but no getter, so its values are reached only through
 * getCuteShowValue.
 */
package com.norlelor.uikit.model;

import com.alibaba.fastjson.JSONObject;

/**
 * One item of a card as the server gives it: its type, the style that draws it, its size, and
 * "show", the values of each block of the style by block id (for example
 * {"ID_TITLE": {"text": "..."}}). Action and data say what a click opens.
 */
public class ItemInfoModel {
    private int id;
    /**
     * This type selects the view class in ItemBinderResolver; it stays 0 unless set.
     */
    private int type;
    /**
     * This is the name looked up in StyleProvider; null gives the item no style.
     */
    private String style;
    /**
     * Card.parserItems copies w and h into the Item's width and height.
     */
    private int w;
    private int h;
    private JSONObject show;
    private Action action;
    private JSONObject data;
    /**
     * The kind of data: "cms" for an item the CMS made, else a video.
     */
    private String data_type;

    /**
     * The value of key for the block id, or null.
     */
    public String getCuteShowValue(String id, String key) {
        // Example: with show {"ID_IMAGE": {"focus_color": "x"}}, asking for ("ID_IMAGE",
        // "focus_color") returns "x". A missing show, block or key gives null rather than an
        // exception.
        JSONObject block = this.show == null ? null : this.show.getJSONObject(id);
        return block == null ? null : block.getString(key);
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStyle() {
        return this.style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getW() {
        return this.w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return this.h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setShow(JSONObject show) {
        this.show = show;
    }

    public Action getAction() {
        return this.action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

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
