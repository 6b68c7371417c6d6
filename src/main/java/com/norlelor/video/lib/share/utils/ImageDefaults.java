/*
 * Reads the default tile image from the app's resources on every call, through ResourceUtil's
 * application context.
 */
package com.norlelor.video.lib.share.utils;

import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.R;

/**
 * The image a tile shows until its own has loaded.
 */
public class ImageDefaults {
    public static Drawable getDrawable() {
        return ResourceUtil.getDrawable(R.drawable.share_uikit_default_image);
    }
}
