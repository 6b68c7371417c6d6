/*
 * Extends the project's ViewPager into a focusable pager whose pages come from a list of
 * ViewGroups wrapped in a ListPageAdapter, with an optional looping mode. The first setPageViews
 * call creates the adapter and sets the offscreen limit and start position. Later calls reuse the
 * adapter and only replace its pages. addPage and removePageAt forward to the adapter and do
 * nothing until it exists. A bound TabBarHost gets focus back whenever a child of the pager clears
 * its focus.
 */
package com.norlelor.video.app.epg.home.widget.pager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.video.app.epg.home.widget.ViewPager;
import com.norlelor.video.app.epg.home.widget.tabhost.TabBarHost;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;

public class ScrollViewPager extends ViewPager {
    private static final String TAG = "home/ScrollViewPager";

    private final int initialPageLimit = 1;

    private PageAdapter adapter;

    private TabBarHost tabBarHost;
    /**
     * Read only by setPageViews, so it must be set before the first call. The adapter is built
     * with this value and is not rebuilt if it changes later.
     */
    private boolean looper = false;

    public ScrollViewPager(Context context) {
        this(context, null);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFocus();
    }

    private void initFocus() {
        setFocusable(true);
    }

    public void bindTabBarHost(TabBarHost tabBarHost) {
        this.tabBarHost = tabBarHost;
    }

    @Nullable
    public TabBarHost getTabBarHost() {
        return tabBarHost;
    }

    @Override
    public void setCurrentItem(int pageIndex) {
        LogUtils.d(TAG, "#setCurrentItem");
        ImageProviderApi.getImageProvider().stopAllTasks();
        super.setCurrentItem(pageIndex, true);
    }

    @Override
    public void clearChildFocus(View currentFocused) {
        super.clearChildFocus(currentFocused);
        LogUtils.i(TAG, "clearChildFocus, child == ", currentFocused);
        if (tabBarHost == null) {
            LogUtils.w(TAG, "mTabBar == null");
        } else {
            // The index is read before posting, so focus returns to the tab that was focused when
            // the child lost focus.
            final int focusIndex = tabBarHost.getFocusChildIndex();
            // hand focus back to the tab that was focused in the tab bar
            tabBarHost.post(new Runnable() {
                @Override
                public void run() {
                    tabBarHost.requestChildFocus(focusIndex);
                }
            });
        }
    }

    public void setLooper(boolean looper) {
        this.looper = looper;
    }

    public void setPageViews(List<ViewGroup> pageView) {
        if (pageView == null) {
            LogUtils.w(TAG, "setPageViews, pageView == null");
            return;
        }
        int pageCount = pageView.size();
        if (adapter == null) {
            adapter = new ListPageAdapter(pageView, looper);
            setAdapter(adapter);
            LogUtils.d(TAG, "cache tab num: ", initialPageLimit);
            if (!looper) {
                LogUtils.d(TAG, "setOffscreenPageLimit pageCount:", pageCount);
                setOffscreenPageLimit(initialPageLimit);
            } else {
                // In looping mode, half the page count stays offscreen on each side: 5 pages gives
                // 5 >> 1 = 2, and a single page gives 0.
                setOffscreenPageLimit(pageCount >> 1);
                // Starts at a multiple of pageCount (5 pages gives item 50000). It calls the
                // parent directly, so this class's override, with its image-task stop and smooth
                // scroll, is skipped. If pageCount is 0 the item is 0.
                super.setCurrentItem(pageCount * 10000);
            }
        } else {
            // Keeps the existing adapter and its looping flag and only replaces the pages; the
            // current item is not moved here.
            adapter.updatePages(pageView);
            if (!looper) {
                LogUtils.d(TAG, "update setOffscreenPageLimit pageCount:", pageCount);
                setOffscreenPageLimit(initialPageLimit);
            } else {
                setOffscreenPageLimit(pageCount >> 1);
            }
        }
    }

    public void addPage(int index, ViewGroup pageView) {
        LogUtils.i(TAG, "addPage index: ", index);
        if (adapter == null) {
            LogUtils.w(TAG, "mAdapter == null");
            return;
        }

        adapter.addPage(index, pageView);
    }

    public void removePageAt(int index) {
        LogUtils.i(TAG, "removePageAt: ", index);
        if (adapter == null) {
            LogUtils.w(TAG, "mAdapter == null");
            return;
        }

        adapter.removePage(index);
    }

    @Nullable
    @Override
    public PageAdapter getAdapter() {
        return adapter;
    }

}
