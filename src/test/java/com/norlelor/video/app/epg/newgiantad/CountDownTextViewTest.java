/*
 * Tests CountDownTextView with a listener that records every callback. After start, the view shows
 * the initial count and lowers it once per 1000 ms of main-looper time, reporting each value and
 * then "end". After a stop partway through, the count carries into the next init and start, which
 * continue below the last shown value, as the second test traces. Time is moved forward with
 * idleFor on the main looper.
 */
package com.norlelor.video.app.epg.newgiantad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norlelor.video.app.epg.widget.CountDownListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownTextViewTest {
    /**
     * Holds callbacks in order: each count as text and "end" for the finish, so whole runs can be
     * compared as one string.
     */
    private final List<String> heard = new ArrayList<String>();
    private final CountDownListener listener = new CountDownListener() {
        @Override
        public void onCountDown(int remaining) {
            heard.add(String.valueOf(remaining));
        }

        @Override
        public void onCountDownFinished() {
            heard.add("end");
        }
    };

    @Test
    public void countsDownWithScaleAndReportsTheEnd() {
        CountDownTextView view = newView();
        view.init(2, listener, true);
        assertTrue(view.isInitCalled());
        view.start();
        // start shows the initial count at once, before any time passes.
        assertEquals("2", view.getText().toString());
        idle(1000);
        assertEquals("1", view.getText().toString());
        // 2000 ms in total: 1000 ms takes 2 to 1, and the next 1000 ms finishes, giving [2, 1,
        // end] and leaving the view stopped.
        idle(1000);

        assertEquals("[2, 1, end]", heard.toString());
        assertFalse(view.isStart());

        // Once a count has finished, the two-argument init starts fresh from 2 again.
        view.init(2, listener);
        view.start();
        assertEquals("2", view.getText().toString());
    }

    @Test
    public void resumesFromTheStoppedCountOnlyWhenLower() {
        CountDownTextView view = newView();
        view.init(6, listener);
        view.start();
        idle(1000);
        view.stop();
        idle(2000);
        // After the stop with 5 shown, two more seconds report nothing further.
        assertEquals("[6, 5]", heard.toString());

        view.init(10, listener);
        view.start();
        // The earlier run stopped with 5 shown, so start after init(10) shows 4, one below that
        // value, instead of 10.
        assertEquals("4", view.getText().toString());
        view.stop();
        view.init(0, listener);
        view.start();
        // Stopped again with 4 shown, init(0) then start shows 3.
        assertEquals("3", view.getText().toString());
    }

    private static CountDownTextView newView() {
        // A plain Activity is enough; the view is set as the content so it is attached while it
        // counts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownTextView view = new CountDownTextView(activity);
        activity.setContentView(view);
        return view;
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
