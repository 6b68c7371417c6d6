/*
 * Checks VideoViewGroup.changeParent, which moves the video overlay made by
 * PlayerSdk.createVideoOverlay from one container to another. The overlay is added to its
 * container after any children already there, and it holds the VideoSurfaceView as its first
 * child. Moving to a new parent carries every child of the old container, in order, ahead of the
 * new container's own children. It also hides the old container and shows the new one. Moving to
 * the same parent leaves the children as they were.
 */
package com.norlelor.video.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.player.player.VideoSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoViewGroupTest {
    @Test
    public void movesItselfAndItsSiblingsToTheNewParentInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout window = new FrameLayout(activity);
        FrameLayout fullScreen = new FrameLayout(activity);
        root.addView(window);
        root.addView(fullScreen);
        activity.setContentView(root);
        View before = new View(activity);
        window.addView(before);
        // The overlay lands after before, at index 1, and after is added later at index 2.
        VideoViewGroup group = (VideoViewGroup) PlayerSdk.getInstance().createVideoOverlay(window);
        View after = new View(activity);
        window.addView(after);
        View present = new View(activity);
        fullScreen.addView(present);
        assertTrue(group.getVideoSurfaceView() instanceof VideoSurfaceView);
        assertSame(group.getVideoSurfaceView(), group.getChildAt(0));

        // After this call the old container is empty and invisible, and fullScreen holds the moved
        // views first and present, which was already there, last.
        group.changeParent(fullScreen, ScreenMode.FULLSCREEN);

        assertEquals(0, window.getChildCount());
        assertEquals(View.INVISIBLE, window.getVisibility());
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        assertEquals(4, fullScreen.getChildCount());
        assertSame(before, fullScreen.getChildAt(0));
        assertSame(group, fullScreen.getChildAt(1));
        assertSame(after, fullScreen.getChildAt(2));
        assertSame(present, fullScreen.getChildAt(3));
    }

    @Test
    public void stayingInTheSameParentKeepsTheViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout window = new FrameLayout(activity);
        activity.setContentView(window);
        View before = new View(activity);
        window.addView(before);
        VideoViewGroup group = (VideoViewGroup) PlayerSdk.getInstance().createVideoOverlay(window);

        // Within the same parent nothing is added twice or reordered, so the window keeps exactly
        // its two children.
        group.changeParent(window, ScreenMode.WINDOWED);

        assertEquals(2, window.getChildCount());
        assertSame(before, window.getChildAt(0));
        assertSame(group, window.getChildAt(1));
    }
}
