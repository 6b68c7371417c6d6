/*
 * Serializes an album with fastjson's default settings.
 */
package com.norlelor.video.app.player.utils;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv2.model.Album;

public class AlbumConverter {
    /**
     * The album as JSON text, the form web pages take it in.
     */
    public static String convert(Album album) {
        return JSON.toJSONString(album);
    }
}
