/*
 * Builds the QR code bitmap for the new-user gift link and keeps it fresh. loadQRCode remembers
 * the callback and size it was given, encodes the link on a background thread with ZXing and
 * reports the bitmap and the end of loading to that callback. startRefresh then reruns the same
 * load on the main thread every period until stopRefresh. loadQRCode must have been called before
 * the first refresh fires, because the refresh reuses the stored callback and size.
 */
package com.norlelor.video.app.epg.uikit.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norlelor.task.GalaTask;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.gift.NewUserGiftManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.contract.NewUserQRCodeContract;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * The new-user QR code card: its background and the code of the gift activity's link, made again
 * every refresh period while the card shows.
 */
public class NewUserQRCodeItem extends Item implements NewUserQRCodeContract.Presenter {
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    static final long REFRESH_PERIOD = 5 * 60 * 1000;
    /**
     * Bound to the main looper, so refreshes are posted to and run on the UI thread whatever
     * thread starts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NewUserQRCodeContract.BitmapCallback lastCallback;
    private int lastWidth;
    private int lastHeight;
    /**
     * Reloads with the last arguments and then reposts itself, so one start gives a refresh that
     * repeats until removed.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadQRCode(lastCallback, lastWidth, lastHeight);
            handler.postDelayed(this, REFRESH_PERIOD);
        }
    };

    public String getQRCodeData() {
        return NewUserGiftManager.getInstance().getGiftData().getString("qr_url");
    }

    /**
     * The focused background keeps its shadow (type 1); the unfocused one has none (type 0).
     */
    public void loadBackground(boolean isFocused, NewUserQRCodeContract.BitmapCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeResource(ResourceUtil.getContext().getResources(), R.drawable.new_user_qrcode_bg);
        callback.onBitmapReady(isFocused ? 1 : 0, bitmap);
    }

    @Override
    public void loadQRCode(final NewUserQRCodeContract.BitmapCallback callback, final int width, final int height) {
        // Stored before the data check, so a later refresh retries with these arguments even when
        // this call found no link.
        lastCallback = callback;
        lastWidth = width;
        lastHeight = height;
        final String data = getQRCodeData();
        // Without a link nothing is encoded and neither callback method is called, not even
        // onLoadFinished.
        if (data == null || data.isEmpty()) {
            LogUtils.w("NewUserQRCodeItem", "no qr code data");
            return;
        }
        GalaTask.runBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height);
                    // One colour per pixel, row by row: pixel (x, y) sits at y * width + x, so (2,
                    // 1) in a code 100 wide is index 102.
                    int[] pixels = new int[width * height];
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                        }
                    }
                    // The bitmap is handed to the callback on the background thread, not the main
                    // one.
                    callback.onBitmapReady(3, Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
                } catch (WriterException e) {
                    LogUtils.e("NewUserQRCodeItem", "qr code not made: ", e);
                }
                // Runs after both success and an encoding failure, so the view always hears that
                // loading ended once encoding was tried.
                callback.onLoadFinished();
            }
        });
    }

    public void startRefresh() {
        // Removing first keeps a repeated start from running two refresh chains at once.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, REFRESH_PERIOD);
    }

    public void stopRefresh() {
        handler.removeCallbacks(refreshTask);
    }
}
