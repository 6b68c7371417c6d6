/*
 * Checks that StarGradientTextView, given from and to colours as attributes, draws its text with a
 * LinearGradient shader. Once the gradient is cleared, it must draw with no shader at all.
 */
package com.norlelor.video.app.albumdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.view.View;

import com.norlelor.video.app.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarGradientTextViewTest {
    @Test
    public void paintsWithTheGradientAndPlainOnceCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StarGradientTextView view = new StarGradientTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fromColor, "#FFFF0000").addAttribute(R.attr.toColor, "#FF0000FF").build());
        view.setText("Star");
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 200x40 gives the view a real size before the first draw.
        view.layout(0, 0, 200, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888));

        view.draw(canvas);
        assertTrue(view.isGradient());
        assertTrue(view.getPaint().getShader() instanceof LinearGradient);

        // After clearing, the following draw must leave both the flag and the paint's shader
        // unset.
        view.clearTextViewGradient();
        view.draw(canvas);
        assertFalse(view.isGradient());
        assertNull(view.getPaint().getShader());
    }
}
