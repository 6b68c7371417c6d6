/*
 * Checks that binding a NewUserQRCodeView to a NewUserQRCodeItem gives the view a bitmap
 * background and a QR image that scans back to the gift data's qr_url. The gift data goes into the
 * NewUserGiftManager singleton first. The item's model is expected to be filled from it: after
 * binding, the test reads back the action path, the qrcode string and the gift object. Unbinding
 * must then remove every child view.
 */
package com.norlelor.video.app.epg.uikit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.gift.NewUserGiftManager;
import com.norlelor.video.app.epg.uikit.item.NewUserQRCodeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NewUserQRCodeViewTest {
    @Test
    public void bindShowsTheBackgroundAndTheActivitysCode() throws Exception {
        // This is set before the view is built and bound, because the bound model is checked
        // against these two values.
        NewUserGiftManager.getInstance().setGiftData(JSON.parseObject(
                "{\"activity_param\": \"act-7\", \"qr_url\": \"http://127.0.0.1/gift?act=7\"}"));
        NewUserQRCodeItem item = new NewUserQRCodeItem();
        item.setModel(new ItemInfoModel());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserQRCodeView view = new NewUserQRCodeView(activity);
        activity.setContentView(view);

        view.onBind(item);
        // The code image is expected at child index 3, so a change to the view's child order
        // breaks this cast.
        ImageView code = (ImageView) view.getChildAt(3);
        // The code image arrives asynchronously. The loop polls up to 200 times at 10 ms, about 2
        // s, and idles the main looper each time so posted results run. If the image never
        // appears, the drawable stays null and the bitmap read below fails.
        for (int i = 0; i < 200 && code.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(view.getBackground() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code, so the generated
        // bitmap is decoded as it is. A failed decode throws rather than giving text.
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals("http://127.0.0.1/gift?act=7", scanned);
        assertEquals("/gift/newuser", item.getModel().getAction().getPath());
        assertEquals("http://127.0.0.1/gift?act=7", item.getModel().getData().getString("qrcode"));
        assertEquals("act-7", item.getModel().getData().getJSONObject("gift").getString("activity_param"));

        // Unbinding leaves the view with no children at all, not just without the code image.
        view.onUnbind(item);
        assertEquals(0, view.getChildCount());
    }
}
