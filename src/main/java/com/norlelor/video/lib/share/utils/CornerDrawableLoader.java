/*
 * Shared single instance over DrawableLoader. loadCorner hands the url and the callback to the
 * inherited load.
 */
package com.norlelor.video.lib.share.utils;

import com.norlelor.uikit.model.ItemInfoModel;

/**
 * Loads the corner images of items from their urls.
 */
public class CornerDrawableLoader extends DrawableLoader {
    private static final CornerDrawableLoader INSTANCE = new CornerDrawableLoader();

    public static CornerDrawableLoader getInstance() {
        return INSTANCE;
    }

    public void loadCorner(ItemInfoModel model, String url, Callback callback) {
        load(url, callback);
    }
}
