/*
 * Robolectric tests for the just-look widgets. A group view builds one content view per
 * JustLookModel and routes focus and checking, and a button lays out a label beside a row of
 * fading head images. Head views replace their images when the count changes, and three view types
 * draw a corner badge with no background covering it. Each test attaches its view under the
 * FrameLayout root from setUp and idles the main looper so layout runs before the assertions.
 */
package com.norlelor.video.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.widget.episode.CornerImageContentView;
import com.norlelor.video.widget.episode.MenuItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JustLookViewsTest {
    /**
     * The state colours are distinct, so an assertion can read an item's state from a TextView's
     * current text colour.
     */
    private static final int NORMAL = 0xFFFFFFFF;
    private static final int SELECTED = 0xFF00FF00;
    private static final int FOCUSED = 0xFFFFFF00;

    private Activity activity;
    private FrameLayout root;

    /**
     * Runs before each test, so every test gets a fresh resumed activity whose content is an empty
     * FrameLayout root.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @Test
    public void groupShowsPeopleAndTakesFocusToTheSelection() {
        MyJustLookGroupView group = new MyJustLookGroupView(activity);
        group.setItemBackground(android.R.color.transparent);
        group.setDimens(new int[]{200, 120});
        group.setImageWidth(40);
        group.setImageHeight(40);
        group.setTextColors(NORMAL, SELECTED, FOCUSED, 0xFF888888);
        root.addView(group, new FrameLayout.LayoutParams(800, 200));
        final List<String> checks = new ArrayList<String>();
        // Calls are recorded as strings in order, so the test can check that unchecking the old
        // index comes before checking the new one.
        group.setOnCheckedChangedListener(new MyHorizontalScrollView.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int index) {
                checks.add("checked " + index);
            }

            @Override
            public void onItemUnchecked(int index) {
                checks.add("unchecked " + index);
            }
        });
        // This model carries two heads, a name and a time; the second model carries only
        // noJustlook text.
        JustLookModel people = new JustLookModel();
        people.textString = "Only";
        people.imageCount = 2;
        people.starName = "Ann";
        people.txTime = "3 min";
        JustLookModel nobody = new JustLookModel();
        nobody.noJustlook = "Nobody";
        // Index 0 starts checked, which is why the first item's name shows SELECTED before any
        // focus moves.
        group.setModelSource(Arrays.asList(people, nobody), 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Children are read by position: head view, name and time for a model with people, and a
        // single text for one without.
        JustLookContentView first = (JustLookContentView) group.itemViews.get(0);
        JustLookContentView second = (JustLookContentView) group.itemViews.get(1);
        assertEquals(2, ((JustLookView) first.getChildAt(0)).getImageViews().size());
        TextView name = (TextView) first.getChildAt(1);
        assertEquals("Ann", name.getText().toString());
        assertEquals("3 min", ((TextView) first.getChildAt(2)).getText().toString());
        assertEquals("Nobody", ((TextView) second.getChildAt(0)).getText().toString());
        assertEquals(SELECTED, name.getCurrentTextColor());

        // Focus coming from outside goes to the selected item first.
        second.requestFocus();
        assertTrue(first.hasFocus());
        assertEquals(FOCUSED, name.getCurrentTextColor());
        // Once focus is inside the group it moves to the item asked for, and the first item falls
        // back to SELECTED because it is still checked.
        second.requestFocus();
        assertTrue(second.hasFocus());
        assertEquals(SELECTED, name.getCurrentTextColor());
        assertEquals(FOCUSED, ((TextView) second.getChildAt(0)).getCurrentTextColor());

        // The centre key goes through the activity to the focused second item and checks it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Arrays.asList("unchecked 0", "checked 1"), checks);
        assertEquals(1, group.getCheckedIndex());
    }

    @Test
    public void buttonShowsLabelThenFadingHeads() {
        JustLookViewButton button = new JustLookViewButton(activity);
        button.setTextString("Only them");
        button.setImagesCount(3);
        button.setImageWidth(30);
        button.setImageHeight(30);
        button.setImageDivide(20);
        button.setTextImageDivider(8);
        // Called after every size setter, so the label and heads are built with those values.
        button.initView();
        root.addView(button);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Only them", ((TextView) button.getChildAt(1)).getText().toString());
        assertEquals(3, button.getImageViews().size());
        // The last of the three heads is drawn at alpha 0.3.
        assertEquals(0.3f, button.getImageViews().get(2).getAlpha(), 0.001f);
        // Heads are laid out from the last index, each overlapping its left neighbour by half the divide.
        View second = button.getImageViews().get(1);
        // Head 1 sits right of head 2 and starts 20 / 2 = 10 px inside head 2's right edge.
        assertEquals(button.getImageViews().get(2).getRight() - 10, second.getLeft());
    }

    @Test
    public void aNewHeadCountReplacesTheHeads() {
        JustLookHeadView heads = new JustLookHeadView(activity);
        // Setting count 2 after count 3 must leave exactly two children, so the old heads are
        // removed rather than added to.
        heads.setImagesCount(true, 3, 30, 30, 20, 0, 0);
        heads.setImagesCount(true, 2, 30, 30, 20, 0, 0);
        assertEquals(2, heads.getChildCount());

        MenuItemView item = new MenuItemView(activity);
        // MenuItemView already has children of its own, and however often the count is set the
        // heads must add exactly one child.
        int ownViews = item.getChildCount();
        item.setImagesCount(true, 3, 30, 30, 20, 0, 0, 4);
        item.setImagesCount(true, 2, 30, 30, 20, 0, 0, 4);
        assertEquals(ownViews + 1, item.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cornerBadgesShowWithoutABackground() {
        // An 8 x 8 all-red badge covers 64 pixels, the count each view must show.
        Bitmap badge = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        badge.eraseColor(Color.RED);
        JustLookViewButton button = new JustLookViewButton(activity);
        button.initView();
        button.setTopLeftCornerImage(badge);
        CornerImageContentView content = new CornerImageContentView(activity);
        content.setTopLeftCornerImage(badge);
        MenuItemView item = new MenuItemView(activity);
        item.setTopLeftCornerImage(badge);
        for (View view : new View[]{button, content, item}) {
            root.removeAllViews();
            root.addView(view, new FrameLayout.LayoutParams(100, 50));
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap screen = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            int[] pixels = new int[100 * 50];
            screen.getPixels(pixels, 0, 100, 0, 0, 100, 50);
            int red = 0;
            // Only exact opaque red counts, so a badge blended with or covered by a background
            // lowers the total.
            for (int pixel : pixels) {
                red += pixel == Color.RED ? 1 : 0;
            }
            // The class name is the failure message and names the view that lost its badge.
            assertEquals(view.getClass().getSimpleName(), 64, red);
        }
    }
}
