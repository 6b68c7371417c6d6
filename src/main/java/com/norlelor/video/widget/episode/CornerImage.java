/*
 * Immutable holder of a corner badge bitmap and the size to draw it at, all set once in the
 * constructor.
 */
package com.norlelor.video.widget.episode;

import android.graphics.Bitmap;

/**
 * A corner badge and the size it is drawn at (0 for the bitmap's own).
 */
public class CornerImage {
    private final Bitmap bitmap;
    private final int width;
    private final int height;

    public CornerImage(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
