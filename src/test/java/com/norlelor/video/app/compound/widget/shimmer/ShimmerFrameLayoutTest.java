/*
 * Renders a ShimmerFrameLayout over a solid red child in native graphics mode, so the drawn pixels
 * are real. It checks the highlight band at mid-animation and the plain child after stopping.
 */
package com.norlelor.video.app.compound.widget.shimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class ShimmerFrameLayoutTest {

    @Test
    public void sweepsAHighlightOverItsChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(activity);
        View child = new View(activity);
        child.setBackgroundColor(Color.RED);
        shimmer.addView(child, new FrameLayout.LayoutParams(200, 20));
        root.addView(shimmer, new FrameLayout.LayoutParams(200, 20));
        // Lays out the 200x20 shimmer before the choreographer is paused.
        shadowOf(Looper.getMainLooper()).idle();

        // From here frames come only as the clock moves, so the animation is seen half way.
        ShadowChoreographer.setPaused(true);
        shimmer.startShimmer();
        assertTrue(shimmer.isShimmerStarted());
        // Half way through, the band's highlight is near the middle and the edges keep about the
        // base alpha of the children.
        advance(500);
        Bitmap frame = draw(shimmer);
        // The centre pixel is near opaque and the edge pixel still translucent, while the edge
        // keeps the child's red channel at full strength.
        assertTrue(Color.alpha(frame.getPixel(100, 10)) > 0xD0);
        assertTrue(Color.alpha(frame.getPixel(0, 10)) < 0x70);
        assertEquals(0xFF, Color.red(frame.getPixel(0, 10)));

        shimmer.stopShimmer();
        assertFalse(shimmer.isShimmerStarted());
        // Once stopped, the child is drawn untouched, so the pixel equals Color.RED.
        assertEquals(Color.RED, draw(shimmer).getPixel(2, 10));
    }

    /**
     * Moves the clock in 16 ms steps and runs the frames each step makes due. For 500 ms that is
     * 32 steps, so the clock actually advances 512 ms.
     */
    private static void advance(int millis) {
        for (int elapsed = 0; elapsed < millis; elapsed += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The bitmap matches the 200x20 size the view is laid out at.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
