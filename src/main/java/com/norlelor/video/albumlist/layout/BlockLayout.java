/*
 * Base for the layout of one block in a BlocksView. A block covers positions firstPosition to
 * firstPosition + itemCount - 1 and keeps the paddings, side margins and item gaps its card sets.
 * BlocksView calls resetLayout at the block's edge, then asks the subclass to append or prepend
 * items. The subclass places each item through appendItem or prependItem, which attach the view
 * and widen layoutMin or layoutMax. A block's layoutMax becomes the next block's starting edge,
 * chaining the blocks vertically. setProvider must come before any call that reads the
 * BlocksView's size.
 */
package com.norlelor.video.albumlist.layout;

import android.util.SparseArray;
import android.view.View;

import com.norlelor.video.albumlist.widget.BlocksView;

/**
 * Places the items of one block (a run of adapter positions) in a BlocksView. The block spans
 * layoutMin..layoutMax along the scroll axis; the BlocksView sets that edge when the block is
 * entered and appendItem/prependItem widen it. Start and end are the cross axis.
 */
public abstract class BlockLayout {
    /**
     * BlocksView.setAdapter sets this on every block it receives.
     */
    protected BlocksView provider;
    /**
     * This is a one-slot out array through which BlocksView.createItem hands back the view it
     * made.
     */
    protected final View[] createdItems = new View[1];
    protected final SparseArray<View> attachedViews = new SparseArray<View>();
    private int firstPosition;
    private int itemCount;
    /**
     * These hold the extent of the attached part of the block along the scroll axis, including
     * paddingMin above and paddingMax below.
     */
    private int layoutMin;
    private int layoutMax;
    private int paddingStart;
    private int paddingMin;
    private int paddingEnd;
    private int paddingMax;
    private int marginStart;
    private int marginEnd;
    private int horizontalMargin;
    private int verticalMargin;

    /**
     * Attaches the items from position on, until the block's end reaches limit. False when it
     * attached nothing.
     */
    public abstract boolean appendAttachedItems(int position, int limit, boolean preload);

    public abstract int appendPreLoadItems(int position);

    /**
     * Attaches the items from position back, until the block's start reaches limit. False when it
     * attached nothing.
     */
    public abstract boolean prependAttachedItems(int position, int limit, boolean preload);

    public abstract int prependPreLoadItems(int position);

    /**
     * Whether the view at position, off screen, may be recycled; fromStart when recycling from
     * the first attached position on. Any list item may.
     */
    public boolean isRecyclable(int viewMin, int viewMax, int position, boolean fromStart) {
        // BlocksView recycles from an edge up to the farthest position answering true, so false
        // keeps a view only when no view farther from the screen answers true.
        return true;
    }

    public void setProvider(BlocksView provider) {
        this.provider = provider;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getFirstPosition() {
        return this.firstPosition;
    }

    public int getLastPosition() {
        // Example: firstPosition 3 and itemCount 2 give last position 4. With no items the last
        // position is firstPosition - 1, so isOutRang holds for every position and BlocksView
        // never picks the block.
        return this.firstPosition + this.itemCount - 1;
    }

    public boolean isOutRang(int position) {
        return position < this.firstPosition || position > getLastPosition();
    }

    /**
     * Starts the block at one edge, before its first item (appending) or last item (prepending)
     * is attached.
     */
    public void resetLayout(int edge) {
        // Both ends start at the edge, so the first attached item sets the real extent. Example:
        // resetLayout(400), then appending an item with bottom 600 and paddingMax 0, gives
        // 400..600.
        this.layoutMin = edge;
        this.layoutMax = edge;
    }

    public int getLayoutMin() {
        return this.layoutMin;
    }

    public int getLayoutMax() {
        return this.layoutMax;
    }

    public int getLayoutStart() {
        // getLayoutStart and getLayoutEnd bound the cross-axis room for items. Example: a
        // BlocksView 1920 wide with paddings of 40 and margins of 10 gives start 50, end 1870 and
        // 1820 of room.
        return this.provider.getPaddingStart() + this.marginStart;
    }

    public int getLayoutEnd() {
        return this.provider.getWidth() - this.provider.getPaddingEnd() - this.marginEnd;
    }

    /**
     * The order is start, min, end, max: cross-axis start, scroll-axis top, cross-axis end,
     * scroll-axis bottom. Card passes left, top plus header height, right and bottom.
     */
    public void setPadding(int start, int min, int end, int max) {
        this.paddingStart = start;
        this.paddingMin = min;
        this.paddingEnd = end;
        this.paddingMax = max;
    }

    public void setMargins(int start, int end) {
        this.marginStart = start;
        this.marginEnd = end;
    }

    public void setItemMargins(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
    }

    public int getPaddingStart() {
        return this.paddingStart;
    }

    public int getPaddingMin() {
        return this.paddingMin;
    }

    public int getPaddingEnd() {
        return this.paddingEnd;
    }

    public int getPaddingMax() {
        return this.paddingMax;
    }

    public int getMarginStart() {
        return this.marginStart;
    }

    /**
     * The gap between items along the scroll axis.
     */
    public int getMargin() {
        // This equals getVerticalMargin, because the scroll axis is vertical.
        return this.verticalMargin;
    }

    public int getHorizontalMargin() {
        return this.horizontalMargin;
    }

    public int getVerticalMargin() {
        return this.verticalMargin;
    }

    protected void appendItem(View view, int position, int start, int min) {
        // The provider places the view at start, min at its measured size and records position as
        // the new last attached position.
        this.provider.attachItem(view, position, true, start, min);
        // The bottom padding is counted past the lowest attached item, so the next block starts
        // after it; layoutMax only grows. Example: an item bottom of 500 with paddingMax 20 raises
        // layoutMax to at least 520.
        this.layoutMax = Math.max(this.layoutMax, view.getBottom() + this.paddingMax);
    }

    protected void prependItem(View view, int position, int start, int min) {
        this.provider.attachItem(view, position, false, start, min);
        // min is the item's top edge, and the top padding is kept above it. Example: min 300 with
        // paddingMin 80 lowers layoutMin to at most 220.
        this.layoutMin = Math.min(this.layoutMin, min - this.paddingMin);
    }
}
