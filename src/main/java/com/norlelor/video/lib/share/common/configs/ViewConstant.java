/*
 * Names the album view types; a vertical search-result layout is the only one.
 */
package com.norlelor.video.lib.share.common.configs;

public class ViewConstant {
    public enum AlbumViewType {
        SEARCH_RESULT_VERTICAL
    }
}
