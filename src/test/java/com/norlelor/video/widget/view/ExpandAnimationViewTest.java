/*
 * Runs ExpandAnimationView with native graphics, so drawn pixels can be read back. The first test
 * pauses the choreographer, shows a red bitmap left to right and steps the clock in 16 ms frames.
 * Half way, the left part must be red and the right still transparent; after the end the listener
 * has fired once and the right edge is red. Hide then makes the view GONE. The second test calls
 * show before layout and hide right away, and checks that the waiting show does not make the view
 * visible later.
 */
package com.norlelor.video.widget.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpandAnimationViewTest {

    @Test
    public void revealsTheBitmapFromLeftToRight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ExpandAnimationView view = new ExpandAnimationView(activity);
        // The view is 200 by 100 while the bitmap is 50 by 25, and pixel 190 ends up red, so the
        // bitmap is drawn over the whole width.
        root.addView(view, new FrameLayout.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap red = Bitmap.createBitmap(50, 25, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // From here frames come only as the clock moves, so the animation is seen half way.
        ShadowChoreographer.setPaused(true);
        view.setBitmap(red);
        final int[] ended = {0};
        view.show(ExpandAnimationView.ExpandDirection.LEFT_TO_RIGHT, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended[0]++;
            }
        });

        // 250 ms runs 16 steps, 256 ms in all; by then x 40 is red and x 160 is still fully
        // transparent.
        advance(250);
        Bitmap half = draw(view);
        assertEquals(Color.RED, half.getPixel(40, 50));
        assertEquals(0, half.getPixel(160, 50));

        // A further 400 ms, 656 ms in all, is enough for the animation to end and the listener to
        // fire exactly once.
        advance(400);
        assertEquals(1, ended[0]);
        assertEquals(Color.RED, draw(view).getPixel(190, 50));

        view.hide();
        // Checked without an idle, so hide sets GONE right away.
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void hideBeforeLayoutCancelsTheWaitingShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandAnimationView view = new ExpandAnimationView(activity);
        activity.setContentView(view);
        // The view has not been laid out yet, so the show cannot start at once.
        view.show(ExpandAnimationView.ExpandDirection.TOP_TO_BOTTOM);
        view.hide();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked after the idle, so nothing the earlier show left waiting may make the view
        // visible again.
        assertEquals(View.GONE, view.getVisibility());
    }

    private static void advance(int millis) {
        // Steps in 16 ms frames and rounds up: 250 gives 16 steps of 256 ms, and 400 gives 25
        // steps of exactly 400 ms.
        for (int elapsed = 0; elapsed < millis; elapsed += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Bitmap draw(View view) {
        // The same size as the view, so pixel coordinates in the checks match view coordinates.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
