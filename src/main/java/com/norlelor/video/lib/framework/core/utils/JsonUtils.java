/*
 * Serializes any object to a JSON string through fastjson's JSON.toJSONString.
 */
package com.norlelor.video.lib.framework.core.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtils {
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
