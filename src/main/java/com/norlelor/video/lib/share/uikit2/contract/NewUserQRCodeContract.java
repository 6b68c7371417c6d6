/*
 * Declares an asynchronous hand-off of the card's bitmaps. loadQRCode takes a callback and the
 * wanted width and height, and the callback receives each bitmap tagged by an int type, plus a
 * separate finished signal.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import android.graphics.Bitmap;

/**
 * Contract between the new-user QR code card and its item.
 */
public interface NewUserQRCodeContract {
    interface Presenter {
        /**
         * Makes the code to scan and hands it over as bitmap type 3; it may call back off the main
         * thread.
         */
        void loadQRCode(BitmapCallback callback, int width, int height);
    }

    interface BitmapCallback {
        /**
         * Type 0 is the background with no shadow, 1 the background, 3 the code.
         */
        void onBitmapReady(int type, Bitmap bitmap);

        void onLoadFinished();
    }
}
