/*
 * Checks that GradientTextView draws with a LinearGradient shader on its paint after
 * setTextViewGradient, and that clearTextViewGradient removes the shader, so the next draw uses
 * the plain paint.
 */
package com.norlelor.video.widget.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GradientTextViewTest {

    @Test
    public void drawsTextWithGradientUntilCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GradientTextView view = new GradientTextView(activity, null);
        view.setText("Gradient");
        // Measuring with 0 for both specs leaves the size unspecified, so the view takes its
        // text's size; the layout gives it bounds before it is drawn.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));

        view.setTextViewGradient(0xFFFF0000, 0xFF0000FF);
        view.draw(canvas);
        // Checked after a draw, so the shader must be on the paint once the gradient text has been
        // drawn.
        assertTrue(view.getPaint().getShader() instanceof LinearGradient);

        view.clearTextViewGradient();
        view.draw(canvas);
        // After clearing, the paint carries no shader at all.
        assertNull(view.getPaint().getShader());
    }
}
