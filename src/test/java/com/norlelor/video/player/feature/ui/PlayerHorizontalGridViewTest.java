/*
 * Checks in Robolectric that a PlayerHorizontalGridView of 300 px holding eight 50 px slots gets
 * right padding on its first layout. It also checks that the grid scrolls a focused item to a
 * fixed centre slot, except the last item, which stops at the right edge. Padding cleared after
 * that layout must stay cleared through another layout.
 */
package com.norlelor.video.player.feature.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerHorizontalGridViewTest {
    @Test
    public void centresFocusAfterItsFirstLayout() {
        // setup() takes the activity through create, start and resume, so views attached later get
        // a window and can take focus.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerHorizontalGridView grid = new PlayerHorizontalGridView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(grid, new FrameLayout.LayoutParams(300, 60));
        View[] items = new View[8];
        for (int i = 0; i < items.length; i++) {
            items[i] = new View(activity);
            items[i].setFocusable(true);
            // Each item is 40 px wide with a 10 px right margin, so one slot is 50 px and item i
            // starts at i * 50.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
            params.rightMargin = 10;
            grid.addView(items[i], params);
        }
        // Set before the content view is attached, so it is in place for the grid's first layout.
        grid.setCentreItemFocus(10);
        activity.setContentView(root);
        // Idling the main looper runs the pending measure and layout passes before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();

        // 300 px hold 6 slots of 50: the middle one is index 2, centred at 2 * 50 + 20 = 120.
        assertEquals(300 % 50 + 10, grid.getPaddingRight());
        items[3].requestFocus();
        // Item 3 starts at 150 and is centred at 170, so bringing it to 120 needs a scroll of 50.
        assertEquals(150 + 20 - 120, grid.getScrollX());
        // The last item stops at the right edge, padding included, instead of at the centre.
        items[7].requestFocus();
        // Item 7 starts at 350, and its right edge 390 plus 10 px padding gives 400, so the scroll
        // is 400 - 300 = 100.
        assertEquals(350 + 40 + 10 - 300, grid.getScrollX());

        grid.setPadding(0, 0, 0, 0);
        grid.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getPaddingRight());
    }
}
