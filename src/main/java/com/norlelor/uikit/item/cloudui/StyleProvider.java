/*
 * Holds the style table as one JSON object keyed by style name; a lookup returns the nested
 * object, or null for a null or unknown name.
 */
package com.norlelor.uikit.item.cloudui;

import com.alibaba.fastjson.JSONObject;

/**
 * The cloud styles by name, each as CloudView.setStyle takes it.
 */
public class StyleProvider {
    private final JSONObject styles;

    public StyleProvider(JSONObject styles) {
        this.styles = styles;
    }

    /**
     * The style of that name, or null.
     */
    public JSONObject getStyle(String name) {
        return name == null ? null : this.styles.getJSONObject(name);
    }
}
