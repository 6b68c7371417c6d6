/*
 * Wraps the Album payload of a TV API video-info answer; getAlbum returns the public field as is.
 */
package com.norlelor.tvapi.vrs.result;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * The video info the TV API answers for one video.
 */
public class ApiResultVideoInfo {
    public Album data;

    public Album getAlbum() {
        return data;
    }
}
