/*
 * Keeps the elder-mode time-sharing configuration in one static field.
 */
package com.norlelor.video.app.epg.home.eldermode.timesharing;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The time-sharing configuration that elder mode is opened with.
 */
public class ElderTimeSharing {
    /**
     * Volatile and stored as the given list, not a copy; null until it is set.
     */
    private static volatile List<JSONObject> sConfigList;

    public static void setConfigList(List<JSONObject> configList) {
        sConfigList = configList;
    }

    public static List<JSONObject> getConfigList() {
        return sConfigList;
    }
}
