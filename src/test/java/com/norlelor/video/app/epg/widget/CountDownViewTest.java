/*
 * Runs CountDownView on the paused main looper, one second per tick, and records the listener's
 * calls in order. The static mContinueCountDownTime carries a stopped count from one view to the
 * next. setUp resets it to -1 before each test, because a leftover value would change the number a
 * new view starts from.
 */
package com.norlelor.video.app.epg.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownViewTest {
    /**
     * Each tick adds its remaining number and the finish adds end, so the list shows both order
     * and count.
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
    private CountDownView view;

    @Before
    public void setUp() {
        CountDownView.mContinueCountDownTime = -1;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CountDownView(activity);
        activity.setContentView(view);
    }

    @Test
    public void countsDownEachSecondWithScaleAndReportsTheEnd() {
        // The third argument turns on scaling. By the time the last number shows, the scale is
        // expected back at 1.
        view.init(3, listener, true);
        view.start();
        assertEquals("3", view.getText().toString());
        idle(1000);
        assertEquals("2", view.getText().toString());
        idle(1000);
        assertEquals("1", view.getText().toString());
        assertEquals(1.0f, view.getScaleX(), 0.01f);
        idle(1000);

        assertEquals(4, heard.size());
        // Three ticks for 3, 2 and 1, one second apart, then the finish call.
        assertEquals("[3, 2, 1, end]", heard.toString());
        assertFalse(view.isStart());
        // A count that runs to its end leaves no value to resume from.
        assertEquals(-1, CountDownView.mContinueCountDownTime);
    }

    @Test
    public void stopKeepsTheCountAndAnotherViewResumesLower() {
        view.init(5, listener);
        view.start();
        idle(1000);
        view.stop();
        idle(3000);
        assertEquals("[5, 4]", heard.toString());
        // The count started at 5 and was stopped after one tick, at 4. Three more seconds add no
        // calls, and the stored remaining value is 3.
        assertEquals(3, CountDownView.mContinueCountDownTime);

        CountDownView next = new CountDownView(view.getContext());
        // Although this view is initialised with 10, it starts from the stored 3.
        next.init(10, listener);
        next.start();
        assertTrue(next.isStart());
        assertEquals("3", next.getText().toString());
    }

    @Test
    public void startWithoutInitDoesNothing() {
        // Without init there is no count or listener, so start leaves the view stopped and its
        // text empty.
        view.start();
        assertFalse(view.isStart());
        assertEquals("", view.getText().toString());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
