/*
 * Tests the TabTipManager singleton with a TabBarHost inside a root FrameLayout. A tip view is
 * added to the root only after both "show_preview_completed" and "show_aiwatch_tips_event" have
 * been posted on EventBus2. Of the two tips added, only the one with
 * VipTipState.normalTipResourceId appears. Posting the events again adds no second view, and
 * hideTipsForTab removes the tip. The singleton keeps its state between tests, so tearDown
 * destroys it.
 */
package com.norlelor.video.app.epg.home.widget.tabtip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.home.widget.tabhost.TabBarHost;
import com.norlelor.video.app.epg.home.widget.tabhost.TabBarSettingView;
import com.norlelor.video.lib.framework.core.bus.EventBus2;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.viptip.VipTipState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabTipManagerTest {
    /**
     * This is the shared instance, so everything that init and addTip set up outlives the test
     * unless it is destroyed.
     */
    private final TabTipManager manager = TabTipManager.getInstance();

    @After
    public void tearDown() {
        // Clears the singleton so tips and listeners from this test don't reach the next one.
        manager.destroy();
    }

    @Test
    public void oneTipShowsOnceBothPageBuildAndPreviewHaveArrived() {
        Activity activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TabBarHost tabBar = new TabBarHost(activity);
        tabBar.addView(new View(activity));
        root.addView(tabBar);
        activity.setContentView(root);
        manager.init(tabBar, new TabBarSettingView(activity), root, new View(activity), activity);
        manager.addTip(new TabTipManager.TabTipControl(VipTipState.normalTipResourceId, 3, 0, 1, "New tabs to try", -1));
        // This tip carries a different id, and the test expects its text never to reach the root.
        manager.addTip(new TabTipManager.TabTipControl("other_tip", 3, 0, 0, "Never shown", -1));

        EventBus2.getDefault().post("show_preview_completed");
        // Only one of the two events has arrived, so the root still holds just the tab bar.
        assertEquals(1, root.getChildCount());

        EventBus2.getDefault().post("show_aiwatch_tips_event");
        // Idling runs any posted work that shows the tip before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, root.getChildCount());
        // Child 1 is the added tip, a TextView with the first tip's text.
        assertEquals("New tabs to try", ((TextView) root.getChildAt(1)).getText().toString());

        EventBus2.getDefault().post("show_aiwatch_tips_event");
        EventBus2.getDefault().post("show_preview_completed");
        shadowOf(Looper.getMainLooper()).idle();
        // Repeating both events leaves exactly one tip view.
        assertEquals(2, root.getChildCount());

        // After this call the tip view is gone and only the tab bar remains in the root.
        manager.hideTipsForTab(2, 0);
        assertEquals(1, root.getChildCount());
    }
}
