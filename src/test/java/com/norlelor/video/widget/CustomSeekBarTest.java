/*
 * Drives a CustomSeekBar with synthetic touch events and checks that touch x maps linearly onto
 * progress across the view's width. The listener must see one start, progress changes carrying the
 * x position, and one stop. The first test then checks that setProgress beyond max is held at max,
 * and that drawing reports the position with a null seek bar. The second test only needs
 * setHeaderAndTailerProgress to return when max is 0.
 */
package com.norlelor.video.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomSeekBarTest {

    @Test
    public void touchMovesProgressAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        final CustomSeekBar bar = new CustomSeekBar(activity);
        // A width of 200 and the max of 100 (seen in "75/100") give progress = x / 2: x 50 gives
        // 25 and x 150 gives 75.
        root.addView(bar, new FrameLayout.LayoutParams(200, 10));
        // Idling runs the pending layout, so the bar has its 200 px width before touches are
        // mapped onto it.
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> events = new ArrayList<String>();
        bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarApi seekBar, int x, int progress, int max, boolean fromUser) {
                // String concatenation prints a seek bar other than this one by its toString, and
                // a null one as "null", which the draw check relies on.
                events.add((seekBar == bar ? "bar" : seekBar) + " " + x + " " + progress + "/" + max);
            }

            @Override
            public void onStartTrackingTouch(SeekBarApi seekBar) {
                events.add("start");
            }

            @Override
            public void onStopTrackingTouch(SeekBarApi seekBar) {
                events.add("stop");
            }
        });

        touch(bar, MotionEvent.ACTION_DOWN, 50);
        assertEquals(25, bar.getProgress());
        touch(bar, MotionEvent.ACTION_MOVE, 150);
        assertEquals(75, bar.getProgress());
        // The down touch reports only "start" and no progress change; only the move reports a
        // change, with x 150 and progress 75 of 100.
        assertEquals(Arrays.asList("start", "bar 150 75/100"), events);
        // Lifting the finger reports the stop once.
        touch(bar, MotionEvent.ACTION_UP, 150);
        assertEquals("stop", events.get(events.size() - 1));
        assertEquals(1, Collections.frequency(events, "stop"));

        // Progress past the end is held at max, and drawing reports where it stands.
        bar.setProgress(150);
        bar.draw(new Canvas(Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888)));
        // The draw path calls the listener with a null seek bar and x at the full width of 200,
        // with progress held at 100/100.
        assertEquals("null 200 100/100", events.get(events.size() - 1));
    }

    @Test
    public void headerMarkerBeforeTheLengthIsKnown() {
        CustomSeekBar bar = new CustomSeekBar(Robolectric.buildActivity(Activity.class).setup().get());
        // With max 0 the header and tail progress have no length to be scaled against; the test
        // has no assertions and passes as long as the call returns.
        bar.setMax(0);
        bar.setHeaderAndTailerProgress(30, 60);
    }

    private static void touch(CustomSeekBar bar, int action, float x) {
        // The arguments are downTime, eventTime, action, x, y and metaState; y 5 is the middle of
        // the 10 px high bar.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 5, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }
}
