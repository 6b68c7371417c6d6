/*
 * Starts a CountDownTextView from 2 and advances both real time and the main looper in 50 ms steps
 * until the callback fires, recording each distinct text shown. It checks that the callback fires
 * exactly once with second 0, that the first text shown is "2" and that the last is "0".
 */
package com.norlelor.video.widget.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownTextViewTest {

    @Test
    public void countsDownAndReportsTheEnd() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownTextView view = new CountDownTextView(activity);
        final List<Integer> reached = new ArrayList<Integer>();
        view.setCountDownCallback(new CountDownTextView.CountDownCallback() {
            @Override
            public void onCountDownReached(int second) {
                reached.add(second);
            }
        }, 0);
        view.init(null, 2);
        view.start();
        List<String> shown = new ArrayList<String>();
        // At most 100 steps of 50 ms on both clocks, ending early as soon as the callback has
        // fired.
        for (int i = 0; i < 100 && reached.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String text = view.getText().toString();
            // Skips empty text and repeats of the last entry, so shown holds only the sequence of
            // distinct values.
            if (!text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) {
                shown.add(text);
            }
        }
        // Stopping after the loop keeps later ticks from running into other tests.
        view.stop();
        assertEquals(1, reached.size());
        assertEquals(Integer.valueOf(0), reached.get(0));
        assertEquals("2", shown.get(0));
        assertEquals("0", shown.get(shown.size() - 1));
    }
}
