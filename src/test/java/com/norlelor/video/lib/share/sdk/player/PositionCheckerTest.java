/*
 * Checks that PositionChecker polls a position supplier on the main looper and fires listeners at
 * check points. A ONCE point fires the first time the position reaches it, and a PERSIST point
 * fires on every poll at or past it. stop2 ends polling. addAndCheck evaluates a new point right
 * away, without waiting for the next poll.
 */
package com.norlelor.video.lib.share.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PositionCheckerTest {
    private int position;
    private final List<String> reached = new ArrayList<String>();
    /**
     * The supplier reads the field on each poll, so the tests move the position between polls.
     */
    private final PositionChecker<Integer> checker = new PositionChecker<Integer>(() -> position, Looper.getMainLooper());

    private PositionChecker.OnCheckPointReachListener<Integer> record(final String name) {
        // Records which point fired and the position at that moment, for example "persist@2500".
        return (checkPoint, at) -> reached.add(name + "@" + at);
    }

    private void pollOnce() {
        // One second of fake time is assumed to cover one polling interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void pollsThePositionAndFiresAtEachCheckPoint() {
        checker.addCheckPoint2(3000, PositionChecker.CheckType.ONCE, record("once"));
        checker.addCheckPoint2(2000, PositionChecker.CheckType.PERSIST, record("persist"));
        checker.start2();
        // The first poll sees position 0, which is below both points, so nothing fires.
        shadowOf(Looper.getMainLooper()).idle();
        position = 2500;
        pollOnce();
        position = 3500;
        // 3500 passes 3000, so ONCE fires together with PERSIST. The next poll fires only PERSIST,
        // and nothing fires after stop2.
        pollOnce();
        pollOnce();
        checker.stop2();
        pollOnce();
        assertEquals("[persist@2500, once@3500, persist@3500, persist@3500]", reached.toString());
    }

    @Test
    public void pointAddedWhileRunningIsCheckedAtOnce() {
        position = 5000;
        // At 5000 this 9000 point is never reached, so it never appears in the result.
        checker.addCheckPoint2(9000, PositionChecker.CheckType.ONCE, record("later"));
        checker.start2();
        shadowOf(Looper.getMainLooper()).idle();
        // 4000 is already behind the position, so the point fires at once with the current 5000.
        checker.addAndCheck(4000, PositionChecker.CheckType.ONCE, record("passed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[passed@5000]", reached.toString());
    }
}
