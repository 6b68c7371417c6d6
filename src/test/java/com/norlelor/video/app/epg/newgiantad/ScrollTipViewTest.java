/*
 * Tests ScrollTipView with two TextView tips by checking their alpha. In MODE_ALTERNATE with a
 * 1000 ms interval, the visible tip swaps each interval, and stop holds whichever state it is in.
 * Without setMode, the first tip stays fully shown. Time is moved forward on the main looper with
 * idleFor.
 */
package com.norlelor.video.app.epg.newgiantad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScrollTipViewTest {
    @Test
    public void alternatesItsTwoTipsEachIntervalUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollTipView view = new ScrollTipView(activity);
        View first = new TextView(activity);
        View second = new TextView(activity);
        view.addView(first);
        view.addView(second);
        activity.setContentView(view);
        view.setMode(ScrollTipView.MODE_ALTERNATE);
        view.setIntervalTime(1000);
        view.setDuration(200);
        view.start();

        // Just over one interval has passed, so the first swap has happened: the first tip is
        // hidden and the second is shown.
        idle(1100);
        assertEquals(0f, first.getAlpha(), 0.01f);
        assertEquals(1f, second.getAlpha(), 0.01f);
        // One more interval swaps them back.
        idle(1000);
        assertEquals(1f, first.getAlpha(), 0.01f);
        assertEquals(0f, second.getAlpha(), 0.01f);

        view.stop();
        // After stop, three more intervals leave the tips as they were.
        idle(3000);
        assertEquals(1f, first.getAlpha(), 0.01f);
        assertEquals(0f, second.getAlpha(), 0.01f);
    }

    @Test
    public void normalModeShowsTheFirstTipOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollTipView view = new ScrollTipView(activity);
        View first = new TextView(activity);
        view.addView(first);
        view.addView(new TextView(activity));
        activity.setContentView(view);
        // setMode is not called, so the view's default mode applies.
        view.setIntervalTime(1000);
        view.start();

        idle(3000);
        // Across three intervals the first tip stays fully shown.
        assertEquals(1f, first.getAlpha(), 0.01f);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
