/*
 * Vertical scroller whose children cover only the visible range of adapter positions. Layout and
 * every scrollTo call fill. fill appends positions after the last attached one and prepends
 * positions before the first, handing each to its block, which creates views through createItem
 * and places them through attachItem. After scrolling, recycleOutside detaches views that left the
 * screen into a per-type scrap that createItem reuses. Because children stay in position order, a
 * position minus firstAttached is its child index.
 */
package com.norlelor.video.albumlist.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.layout.BlockLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scrolling view of blocks. The adapter's positions are split into BlockLayouts, each of
 * which places its own items; only the items around the visible range are attached. Scrolling
 * asks the blocks for the items that come in and recycles those that leave, a block at a time
 * where the block says so. Attached children are kept in position order.
 */
public class BlocksView extends ViewGroup {
    private Adapter adapter;
    private List<BlockLayout> blocks = new ArrayList<BlockLayout>();
    /**
     * These are detached holders by view type; createItem takes the most recently added one first.
     */
    private final SparseArray<List<ViewHolder>> scrap = new SparseArray<List<ViewHolder>>();
    /**
     * These bound the attached range; both are -1 while nothing is attached.
     */
    private int firstAttached = -1;
    private int lastAttached = -1;

    public BlocksView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        // Detaching one by one passes each holder through the old adapter's onViewRecycled before
        // the adapter is replaced. The scrap is then cleared, since its holders belong to the old
        // adapter.
        while (getChildCount() > 0) {
            detach(getChildAt(0));
        }
        this.firstAttached = -1;
        this.lastAttached = -1;
        this.scrap.clear();
        // super.scrollTo resets the offset without the fill and recycle done by this class's
        // scrollTo.
        super.scrollTo(0, 0);
        this.adapter = adapter;
        // The block list is read only here, so changes to the adapter's blocks take effect after
        // setAdapter is called again.
        this.blocks = adapter == null ? new ArrayList<BlockLayout>() : adapter.getBlockLayouts();
        for (BlockLayout block : this.blocks) {
            block.setProvider(this);
        }
        requestLayout();
    }

    public int getCount() {
        return this.adapter == null ? 0 : this.adapter.getCount();
    }

    public int getFirstAttachedPosition() {
        return this.firstAttached;
    }

    public int getLastAttachedPosition() {
        return this.lastAttached;
    }

    /**
     * The attached view of position, or null.
     */
    public View getViewByPosition(int position) {
        if (this.firstAttached < 0 || position < this.firstAttached || position > this.lastAttached) {
            return null;
        }
        // Example: with firstAttached 10, position 12 is child 2.
        return getChildAt(position - this.firstAttached);
    }

    /**
     * Callers must pass an attached position, since getViewByPosition gives null otherwise.
     */
    public int getViewMin(int position) {
        return getViewByPosition(position).getTop();
    }

    public int getViewMax(int position) {
        return getViewByPosition(position).getBottom();
    }

    /**
     * The margin before the item along the scroll axis.
     */
    public int getMargin(int position) {
        return getMarginMin(getViewByPosition(position));
    }

    public int getMarginStart(View view) {
        return ((LayoutParams) view.getLayoutParams()).leftMargin;
    }

    public int getMarginMin(View view) {
        return ((LayoutParams) view.getLayoutParams()).topMargin;
    }

    /**
     * Gets a bound and measured view for position into out[0] and returns its extent along the
     * scroll axis. It is not attached yet.
     */
    public int createItem(int position, boolean append, View[] out) {
        int type = this.adapter.getItemViewType(position);
        List<ViewHolder> holders = this.scrap.get(type);
        // This reuses the last scrap holder of the same type, or else asks the adapter for a new
        // one and tags it with the type so detach can file it back.
        ViewHolder holder = holders == null || holders.isEmpty() ? null : holders.remove(holders.size() - 1);
        if (holder == null) {
            holder = this.adapter.onCreateViewHolder(this, type);
            holder.viewType = type;
        }
        View view = holder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof LayoutParams)) {
            // Other layout params are wrapped, keeping their width and height, so the params can
            // carry the holder for detach.
            params = params == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : new LayoutParams(params);
            view.setLayoutParams(params);
        }
        ((LayoutParams) params).holder = holder;
        this.adapter.onBindViewHolder(holder, position);
        // Focusability is set on every bind, so a reused view takes the new position's value.
        view.setFocusable(this.adapter.isFocusable(position));
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // Width is measured against this view's width less paddings and horizontal margins, while
        // height is unspecified so items take their own height. This needs a laid-out width, which
        // is why scrollTo fills only when the width is positive.
        view.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), lp.topMargin + lp.bottomMargin, lp.height));
        out[0] = view;
        return view.getMeasuredHeight();
    }

    /**
     * Called by the blocks: attaches view at its place, after (append) or before the attached
     * ones.
     */
    public void attachItem(View view, int position, boolean append, int left, int top) {
        // Index -1 adds after the last child and 0 before the first. Blocks must append only
        // lastAttached + 1 and prepend only firstAttached - 1, or child order stops matching
        // position order.
        addViewInLayout(view, append ? -1 : 0, view.getLayoutParams(), true);
        // left and top are content coordinates; scrollY shifts them on screen.
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        if (this.firstAttached < 0) {
            this.firstAttached = position;
            this.lastAttached = position;
        } else if (append) {
            this.lastAttached = position;
        } else {
            this.firstAttached = position;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fill();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Horizontal scrolling is ignored by forcing x to 0.
        super.scrollTo(0, y);
        if (getWidth() > 0) {
            fill();
            recycleOutside();
        }
    }

    /**
     * The first block whose range holds the position wins.
     */
    private BlockLayout blockAt(int position) {
        for (BlockLayout block : this.blocks) {
            if (!block.isOutRang(position)) {
                return block;
            }
        }
        return null;
    }

    private void fill() {
        int count = getCount();
        // The visible range is in content coordinates; for example, scrollY 600 and height 1080
        // give 600 to 1680.
        int top = getScrollY();
        int bottom = top + getHeight();
        while (this.lastAttached + 1 < count) {
            int position = this.lastAttached + 1;
            BlockLayout block = blockAt(position);
            if (block == null) {
                break;
            }
            if (position == block.getFirstPosition()) {
                BlockLayout previous = position == 0 ? null : blockAt(position - 1);
                // Entering a block at its first position starts it at the previous block's
                // layoutMax, or at the top padding when there is none. Example: a previous block
                // ending at 900 starts this one at 900.
                block.resetLayout(previous == null ? getPaddingTop() : previous.getLayoutMax());
            }
            // A true answer must mean at least one item was attached; otherwise the loop would ask
            // for the same position again.
            if (!block.appendAttachedItems(position, bottom, false)) {
                break;
            }
        }
        while (this.firstAttached > 0) {
            int position = this.firstAttached - 1;
            BlockLayout block = blockAt(position);
            if (block == null) {
                break;
            }
            if (position == block.getLastPosition()) {
                // Entering a block from below at its last position starts it at the top of the
                // block below.
                block.resetLayout(blockAt(position + 1).getLayoutMin());
            }
            if (!block.prependAttachedItems(position, top, false)) {
                break;
            }
        }
        // This redraws after children were added.
        invalidate();
    }

    /**
     * Recycles the views wholly above or below the visible range, keeping at least one attached.
     */
    private void recycleOutside() {
        int top = getScrollY();
        int bottom = top + getHeight();
        // Starting just before the first attached position means nothing is recycled from the top
        // unless the loop finds a view.
        int end = this.firstAttached - 1;
        // The loop stops before lastAttached so at least one view remains. It walks down while
        // views lie wholly above the visible range and remembers the farthest recyclable one.
        for (int position = this.firstAttached; position >= 0 && position < this.lastAttached; position++) {
            View view = getViewByPosition(position);
            if (view.getBottom() > top) {
                break;
            }
            if (blockAt(position).isRecyclable(view.getTop(), view.getBottom(), position, true)) {
                end = position;
            }
        }
        // Child 0 is detached repeatedly while firstAttached advances in step, which keeps the
        // child-index mapping valid. Example: firstAttached 5 and end 7 detach positions 5, 6 and
        // 7.
        while (this.firstAttached >= 0 && this.firstAttached <= end) {
            detach(getChildAt(0));
            this.firstAttached++;
        }
        int start = this.lastAttached + 1;
        // The same walk runs upward from the bottom over views whose top is at or below the
        // visible bottom, stopping above firstAttached.
        for (int position = this.lastAttached; position > this.firstAttached; position--) {
            View view = getViewByPosition(position);
            if (view.getTop() < bottom) {
                break;
            }
            if (blockAt(position).isRecyclable(view.getTop(), view.getBottom(), position, false)) {
                start = position;
            }
        }
        while (this.lastAttached >= start) {
            detach(getChildAt(getChildCount() - 1));
            this.lastAttached--;
        }
    }

    private void detach(View view) {
        ViewHolder holder = ((LayoutParams) view.getLayoutParams()).holder;
        removeViewInLayout(view);
        // The adapter unbinds the holder before it enters the scrap, so scrap views hold no data.
        this.adapter.onViewRecycled(holder);
        List<ViewHolder> holders = this.scrap.get(holder.viewType);
        if (holders == null) {
            holders = new ArrayList<ViewHolder>();
            this.scrap.put(holder.viewType, holders);
        }
        holders.add(holder);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Returned holders need no special layout params; createItem wraps them as needed.
         */
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onViewRecycled(VH holder) {
        }

        public boolean isFocusable(int position) {
            return true;
        }

        /**
         * The blocks that place the positions, in position order.
         */
        public abstract List<BlockLayout> getBlockLayouts();
    }

    public static class ViewHolder {
        public final View itemView;
        /**
         * createItem sets this on creation, and detach uses it to choose the scrap list.
         */
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        /**
         * This is the holder that owns the view, so detach can recover it from the view alone.
         */
        ViewHolder holder;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
