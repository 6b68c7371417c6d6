/*
 * Shows that in alternate mode AlternatelView swaps its first two children after each interval.
 * The swap fades and slides the outgoing child up by its own height and brings the other in.
 * Switching to normal mode stops the swapping and leaves the first child shown.
 */
package com.norlelor.video.app.player.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlternatelViewTest {
    /**
     * Advances the main looper's fake clock, running every animation frame and post due within
     * that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A shown child has alpha 1 and no offset. A hidden child has alpha 0 and is moved up by its
     * own height, here 100.
     */
    private static void assertShown(View view, boolean shown) {
        assertEquals(shown ? 1f : 0f, view.getAlpha(), 0.001f);
        assertEquals(shown ? 0f : -view.getHeight(), view.getTranslationY(), 0.001f);
    }

    @Test
    public void alternatesTheFirstTwoChildrenWhileInAlternateMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlternatelView view = new AlternatelView(activity);
        View first = new View(activity);
        View second = new View(activity);
        view.addView(first, new FrameLayout.LayoutParams(200, 100));
        view.addView(second, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(view);
        // Runs the pending layout so the children have their 100 px height before the assertions
        // read getHeight.
        idle(0);
        view.reset();
        view.setMode(AlternatelView.MODE_ALTERNATE);
        view.setIntervalTime(1000);
        view.setDuration(200);
        view.start();

        // At 999 ms the 1000 ms interval has not passed. By 1200 ms the interval and the 200 ms
        // swap are both over.
        idle(999);
        assertShown(first, true);
        idle(201);
        assertShown(first, false);
        assertShown(second, true);
        // At 2200 ms the second swap has completed and the first child is back.
        idle(1000);
        assertShown(first, true);
        assertShown(second, false);

        view.setMode(AlternatelView.MODE_NORMAL);
        // In normal mode, two more intervals pass with no swap.
        idle(2000);
        assertShown(first, true);
        assertShown(second, false);
    }
}
