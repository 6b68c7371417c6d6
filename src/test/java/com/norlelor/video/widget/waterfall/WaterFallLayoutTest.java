/*
 * Builds a vertical WaterFallLayout with three items, each with a content height of 100, and moves
 * the selection with d-pad keys. It checks each item's layout height, the hiding of an item's
 * second child, the title text size and the listener's position and direction reports. Each press
 * goes to the layout directly and idles the looper for a second, so any height change has finished
 * before asserting.
 */
package com.norlelor.video.widget.waterfall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.video.widget.waterfall.mode.WaterFallItemMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterFallLayoutTest {
    // Selected: title 44 + content 100 + gap 47 + padding 26. Above: title 21 + gap 47. Next: 84.
    private static final int SELECTED = 217;
    private static final int TITLE = 68;
    /**
     * Items further below the next one get height 0, as the third item shows in the first check.
     */
    private static final int NEXT = 84;

    @Test
    public void keysMoveTheSelectionThroughTheItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        WaterFallLayout layout = new WaterFallLayout(activity);
        layout.setOrientation(WaterFallLayout.VERTICAL);
        root.addView(layout, new FrameLayout.LayoutParams(800, 1000));
        final List<String> changes = new ArrayList<String>();
        layout.setSelectChangeListener(new ISelectChangeListener() {
            @Override
            public void selectChange(int selectPos, int direction) {
                // Each report is recorded as "position/direction", and the final assertion
                // compares the whole sequence.
                changes.add(selectPos + "/" + direction);
            }

            @Override
            public boolean dispatchKeyEvent(int selectPos, KeyEvent event) {
                // Returning false leaves every key to the layout's own handling.
                return false;
            }
        });
        List<WaterFallItemMode> modes = new ArrayList<WaterFallItemMode>();
        for (String title : new String[]{"A", "B", "C"}) {
            WaterFallItemMode mode = new WaterFallItemMode();
            mode.titleString = title;
            mode.contentHeight = 100;
            mode.contentView = new View(activity);
            modes.add(mode);
        }
        // Filling the layout selects item 0 and reports "0/0" before any key is pressed.
        layout.refreshData(modes);
        assertHeights(layout, SELECTED, NEXT, 0);

        press(layout, KeyEvent.KEYCODE_DPAD_DOWN);
        // After one Down, item 0 sits above the selection at 68, item 1 is selected at 217 and
        // item 2 is next at 84.
        assertHeights(layout, TITLE, SELECTED, NEXT);
        // An item above the selection hides its second child.
        assertEquals(View.INVISIBLE, ((ViewGroup) layout.getChildAt(0)).getChildAt(1).getVisibility());
        // The newly selected title uses a text size of 44, matching the title part of the selected
        // height.
        assertEquals(44f, modes.get(1).titleView.getTextSize(), 0.01f);

        press(layout, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down on the last item leaves the selection where it is.
        press(layout, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2, layout.getSelectPos());
        press(layout, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(1, layout.getSelectPos());
        // Down reports direction 1, Up reports 2 and the first fill 0; the Down ignored on the
        // last item adds no entry.
        assertEquals(Arrays.asList("0/0", "1/1", "2/1", "1/2"), changes);
        // The item selected again by Up shows its second child once more.
        assertEquals(View.VISIBLE, ((ViewGroup) layout.getChildAt(1)).getChildAt(1).getVisibility());
    }

    private static void press(WaterFallLayout layout, int keyCode) {
        layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void assertHeights(WaterFallLayout layout, int... heights) {
        for (int i = 0; i < heights.length; i++) {
            // Compares the heights set in the layout params, not measured sizes.
            assertEquals("item " + i, heights[i], layout.getChildAt(i).getLayoutParams().height);
        }
    }
}
