/*
 * Checks ExpandHorizontalScrollView's item setup and focus scrolling inside a 1000 by 120 frame.
 * setDataSource must give each item a distinct id. It copies the row's up and down focus ids to
 * every item, and its left focus id to the first item only. Items are laid out on a 210 px step.
 * Focus drives a smooth scroll that brings the focused item toward the middle. A centre key then
 * checks the focused item, firing checked before changed.
 */
package com.norlelor.video.app.player.dance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ExpandHorizontalScrollViewTest {
    /**
     * Runs the smooth scroll to its end: the host draws no frames, which would advance it.
     */
    private static void settle(View view) {
        // 60 steps of 16 ms make about one second of frames, enough for the scroll to finish.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    @Test
    public void givesIdsWiresFocusAndScrollsTheFocusedItemTowardTheCentre() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandHorizontalScrollView row = new ExpandHorizontalScrollView(activity);
        // The row needs an id of its own, because down focus below points back at it.
        row.setId(View.generateViewId());
        FrameLayout root = new FrameLayout(activity);
        root.addView(row, new FrameLayout.LayoutParams(1000, 120));
        activity.setContentView(root);
        // The first value, 200, is the item size behind the 210 px spacing checked below.
        row.setDimens(new int[] {200, 100});
        row.setNextFocusUpId(77);
        // Down focus points at the row itself. Each item is then expected to point down at its own
        // id.
        row.setNextFocusDownId(row.getId());
        row.setNextFocusLeftId(55);
        final List<String> events = new ArrayList<String>();
        row.setItemFocusChangedListener(new ExpandHorizontalScrollView.ItemFocusChangedListener() {
            @Override
            public void onItemFocusChanged(View v, int pos, boolean focused) {
                events.add("focus " + pos + " " + focused);
            }
        });
        row.setOnCheckedChangedListener(new ExpandHorizontalScrollView.CheckedChangedListener() {
            @Override
            public void onCheckChanged(int position) {
                events.add("changed " + position);
            }

            @Override
            public void onChecked(int position) {
                events.add("checked " + position);
            }
        });

        List<View> items = new ArrayList<View>();
        Set<Integer> ids = new HashSet<Integer>();
        for (int i = 0; i < 8; i++) {
            items.add(new View(activity));
        }
        // The items start with no id, and setDataSource is expected to assign them.
        row.setDataSource(items, 0);
        for (View item : items) {
            assertTrue(ids.add(item.getId()));
            assertNotEquals(View.NO_ID, item.getId());
            assertEquals(77, item.getNextFocusUpId());
            assertEquals(item.getId(), item.getNextFocusDownId());
        }
        assertEquals(55, items.get(0).getNextFocusLeftId());
        assertEquals(View.NO_ID, items.get(1).getNextFocusLeftId());
        // Layout runs from posted work, so the looper is idled before positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Items of 200 px are 10 px apart (zoom ratio 1.1).
        assertEquals(210, items.get(1).getLeft());

        // Index 2 spans 420 to 620 px, inside the 1000 px row, so the scroll stays at 0.
        items.get(2).requestFocus();
        settle(row);
        assertEquals(0, row.getScrollX());
        // Index 5 goes to slot 3: scrolled by two steps of 210.
        items.get(5).requestFocus();
        settle(row);
        assertEquals(420, row.getScrollX());
        // getFocusIndex follows the last focused item.
        assertEquals(5, row.getFocusIndex());

        // Centre pressed on the row checks the item that has focus.
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(5, row.getCheckedIndex());
        // Focus arrives as a loss and gain for each item, and the centre key reports checked
        // before changed.
        assertEquals("[focus 2 true, focus 2 false, focus 5 true, checked 5, changed 5]", events.toString());
    }
}
