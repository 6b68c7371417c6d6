/*
 * Lays out adapter pages in a horizontal strip, with page p starting at p times the pager width,
 * and brings one into view by scrolling. setAdapter and setCurrentItem call populate, which keeps
 * only the window of positions around currentItem attached and records each of them in
 * attachedPages. onLayout reads that map to place the pages and then scrolls back to the current
 * one. Adapter changes reach the pager through pagesObserver, which rebuilds the whole window.
 */
package com.norlelor.video.app.epg.home.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.home.widget.pager.PageAdapter;

/**
 * Shows the adapter's pages side by side, each as wide as the pager, scrolled to the current one.
 * Only the pages within the offscreen limit of the current one are attached; the rest are taken
 * off until they come near again.
 */
public class ViewPager extends ViewGroup {
    private PageAdapter adapter;
    /**
     * Kept between 0 and count minus 1 by populate, or at 0 when there are no pages.
     */
    private int currentItem;
    private int offscreenPageLimit = 1;
    /**
     * Maps an adapter position to the page view attached for it; onLayout places only these
     * children.
     */
    private final SparseArray<View> attachedPages = new SparseArray<>();
    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Everything is detached because after a change a position may stand for a different
            // page.
            removeAllViews();
            attachedPages.clear();
            populate();
        }
    };

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PageAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(pagesObserver);
        }
        adapter = newAdapter;
        // A new adapter starts at its first page.
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(pagesObserver);
        }
        // Called directly so that the old adapter's pages are dropped and the new one's attached,
        // even when newAdapter is null.
        pagesObserver.onChanged();
    }

    public PageAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        // At least one neighbour on each side stays attached, so a limit of 0 or less becomes 1.
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    /**
     * An item past either end goes to that end; a smooth change scrolls there in 300 ms.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // For example, item 12 with 10 pages becomes 9, and item -3 becomes 0.
        currentItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
        populate();
        // Page p's left edge is p times the width, so this scroll puts the current page in view.
        int targetX = currentItem * getWidth();
        // Before the first layout the width is 0, so no animation is tried; onLayout scrolls to
        // the current page later.
        if (smoothScroll && getWidth() > 0) {
            ObjectAnimator.ofInt(this, "scrollX", targetX).setDuration(300).start();
        } else {
            scrollTo(targetX, 0);
        }
    }

    private void populate() {
        int count = adapter == null ? 0 : adapter.getCount();
        // With no pages, count minus 1 is -1, so currentItem becomes 0 and last becomes -1, which
        // leaves nothing to attach.
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        // For example, currentItem 5 with limit 1 and 10 pages keeps positions 4 to 6 attached.
        int first = Math.max(0, currentItem - offscreenPageLimit);
        int last = Math.min(count - 1, currentItem + offscreenPageLimit);
        // Walks backwards because removeAt shifts the later entries down.
        for (int i = attachedPages.size() - 1; i >= 0; i--) {
            int position = attachedPages.keyAt(i);
            if (position < first || position > last) {
                removeView(attachedPages.valueAt(i));
                attachedPages.removeAt(i);
            }
        }
        for (int position = first; position <= last; position++) {
            View page = adapter.getPage(position);
            // In a looping adapter one page stands at several positions; it is shown at one only.
            if (attachedPages.get(position) == null && page.getParent() == null) {
                attachedPages.put(position, page);
                addView(page);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the size its parent offers; getDefaultSize with 0 gives 0 when the
        // parent sets no bound.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Every attached page is forced to exactly the pager's size.
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < attachedPages.size(); i++) {
            // For example, with a width of 1920 the page at position 2 spans 3840 to 5760.
            int left = attachedPages.keyAt(i) * width;
            attachedPages.valueAt(i).layout(left, 0, left + width, b - t);
        }
        // Scrolls again after layout because a new width moves every page's edge.
        scrollTo(currentItem * width, 0);
    }
}
