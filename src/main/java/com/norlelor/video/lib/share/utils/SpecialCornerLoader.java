/*
 * Serves the bundled special-corner drawable through the DrawableLoader callback, with no url to
 * load.
 */
package com.norlelor.video.lib.share.utils;

import com.norlelor.video.lib.share.R;

/**
 * The corner of the app's own kind, named by the corner value "special" instead of a url.
 */
public class SpecialCornerLoader extends DrawableLoader {
    private static final String SPECIAL_CORNER = "special";
    private static final SpecialCornerLoader INSTANCE = new SpecialCornerLoader();

    public static SpecialCornerLoader getInstance() {
        return INSTANCE;
    }

    public static boolean isSpecialCorner(String value) {
        // Calling equals on the constant makes a null value a plain false.
        return SPECIAL_CORNER.equals(value);
    }

    public void load(Callback callback) {
        // The callback runs before load returns, on the caller's thread.
        callback.onDrawableLoaded(ResourceUtil.getDrawable(R.drawable.share_uikit_special_corner));
    }
}
