/*
 * Supplies one shared, stateless CuteImage.OnDrawableClearListener. When a block clears a
 * drawable, the listener pulls the bitmap out of it through ImageUtils and releases that bitmap's
 * reference.
 */
package com.norlelor.video.lib.share.common.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.imageprovider.util.ImageUtils;

/**
 * Releases the loader's reference to the bitmap of a drawable that an image block lets go of.
 */
public class DrawableClearListenerProvider {
    private static final CuteImage.OnDrawableClearListener LISTENER = new CuteImage.OnDrawableClearListener() {
        @Override
        public void onDrawableClear(Drawable drawable) {
            Bitmap bitmap = ImageUtils.getBitmapFromDrawable(drawable);
            // A drawable with no bitmap behind it gives null here and is left alone.
            if (bitmap != null) {
                ImageUtils.releaseBitmapReference(bitmap);
            }
        }
    };

    public static CuteImage.OnDrawableClearListener get() {
        return LISTENER;
    }
}
