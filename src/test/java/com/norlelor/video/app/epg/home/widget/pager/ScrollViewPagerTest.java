/*
 * Builds a vertical tab bar above a ScrollViewPager of three pages, each holding one focusable
 * view, to check scrolling and focus hand-back. The pager is bound to the tab bar so that focus
 * leaving a page returns to the tab that last held it. Main-looper idles let scroll and focus
 * changes finish before assertions. The second test removes the current last page and expects the
 * pager to scroll to the new last one.
 */
package com.norlelor.video.app.epg.home.widget.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norlelor.video.app.epg.home.widget.tabhost.TabBarHost;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollViewPagerTest {
    /**
     * Each tab and page gets one focusable view so that focus has a definite place to go.
     */
    private static View focusable(Activity activity) {
        Button view = new Button(activity);
        view.setFocusable(true);
        return view;
    }

    @Test
    public void focusLeavingAPageGoesBackToTheTabThatHadIt() {
        Activity activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TabBarHost tabBar = new TabBarHost(activity);
        for (int i = 0; i < 3; i++) {
            tabBar.addView(focusable(activity));
        }
        ScrollViewPager pager = new ScrollViewPager(activity);
        pager.bindTabBarHost(tabBar);
        root.addView(tabBar);
        // A fixed 400x300 size gives the pages nonzero width, so each page has a different left
        // edge to scroll to.
        root.addView(pager, new LinearLayout.LayoutParams(400, 300));
        activity.setContentView(root);

        List<ViewGroup> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            FrameLayout page = new FrameLayout(activity);
            page.addView(focusable(activity));
            pages.add(page);
        }
        pager.setPageViews(pages);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager scrolls until the current page's left edge sits at the viewport, so scrollX
        // equals that page's left.
        assertEquals(pages.get(1).getLeft(), pager.getScrollX());

        // Focusing tab 2 first makes it the tab that held focus before the page item took it.
        tabBar.getChildAt(2).requestFocus();
        View item = pages.get(1).getChildAt(0);
        item.requestFocus();
        assertTrue(item.isFocused());
        item.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // After focus is cleared from the page item, it goes back to tab 2 specifically, not to
        // the first tab.
        assertTrue(tabBar.getChildAt(2).isFocused());
    }

    @Test
    public void removingTheCurrentLastPageShowsTheNewLastOne() {
        Activity activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        ScrollViewPager pager = new ScrollViewPager(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);
        List<ViewGroup> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new FrameLayout(activity));
        }
        pager.setPageViews(pages);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        // The removed page was both current and last, so afterwards the pager must scroll to page
        // 1's left edge.
        pager.removePageAt(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pages.get(1).getLeft(), pager.getScrollX());
    }
}
