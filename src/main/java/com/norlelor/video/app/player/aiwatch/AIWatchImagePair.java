/*
 * An immutable pair of bitmaps fixed at construction; nothing checks them, so either may be null,
 * and the getters return the very objects that were passed in.
 */
package com.norlelor.video.app.player.aiwatch;

import android.graphics.Bitmap;

/**
 * The picture of the program playing, and the picture for a program that has none.
 */
public class AIWatchImagePair {
    private final Bitmap currentBitmap;
    private final Bitmap defaultBitmap;

    public AIWatchImagePair(Bitmap currentBitmap, Bitmap defaultBitmap) {
        this.currentBitmap = currentBitmap;
        this.defaultBitmap = defaultBitmap;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }
}
