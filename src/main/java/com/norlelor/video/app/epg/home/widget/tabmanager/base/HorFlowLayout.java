/*
 * Shows a horizontal row of item views built from a ListAdapter, with focus and click wiring for
 * remote-control navigation. setAdapter registers an observer, so every data change runs
 * refreshViews. refreshViews reuses, trims or appends children and then relinks the left and right
 * focus ids. onViewAdded and onViewRemoved attach and detach each child's click and focus
 * listeners. The focus listener records the last child, so focus that re-enters the row lands back
 * on it, and the border shake on keys is opt-in through enableBorderShakeAnim.
 */
package com.norlelor.video.app.epg.home.widget.tabmanager.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ViewUtils;
import com.norlelor.video.lib.share.utils.FocusScaleUtils;

import java.util.ArrayList;

public class HorFlowLayout extends LinearLayout implements View.OnFocusChangeListener {
    private ListAdapter adapter;
    /**
     * Kept as a field so that the same instance can be unregistered from the old adapter in
     * setAdapter.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            HorFlowLayout.this.refreshViews();
        }
    };
    /**
     * Both fields are always assigned together, and only focusedView is read, by
     * onRequestFocusInDescendants.
     */
    private View focusedChild;
    private View focusedView;
    private OnItemClickListener itemClickListener;

    private void init() {
        // Children are not clipped, so they may draw past the row's bounds.
        setClipChildren(false);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public HorFlowLayout(Context context) {
        this(context, null);
    }

    public HorFlowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorFlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Unregisters from the previous adapter before swapping, so the old adapter's data changes no
     * longer rebuild this row; passing null clears all children through refreshViews.
     */
    public void setAdapter(ListAdapter newAdapter) {
        ListAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.unregisterDataSetObserver(this.adapterObserver);
        }
        this.adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(this.adapterObserver);
        }
        refreshViews();
    }

    private void refreshViews() {
        ListAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            LogUtils.w("HorFlowLayout", "#startUpdate, adapter == null");
            removeAllViews();
        } else {
            int itemCount = listAdapter.getCount();
            int OldChildCount = getChildCount();
            // Example: with 5 children and 3 items, children 4 and 3 are removed from the end and
            // 0..2 are rebound; with 2 children and 4 items, 0..1 are rebound and items 2..3 are
            // appended.
            if (OldChildCount > itemCount) {
                for (int i = OldChildCount - 1; i >= itemCount; i--) {
                    removeViewAt(i);
                }
                // Existing children are passed as convertView and the returned view is discarded,
                // so the adapter must rebind the given view in place.
                for (int i = 0; i < itemCount; i++) {
                    this.adapter.getView(i, getChildAt(i), this);
                }
            } else {
                for (int i = 0; i < OldChildCount; i++) {
                    this.adapter.getView(i, getChildAt(i), this);
                }
                for (int i = OldChildCount; i < itemCount; i++) {
                    addView(this.adapter.getView(i, null, this));
                }
            }
            // Runs after all adds and removes because child ids are generated in onViewAdded, and
            // the links must point at the final neighbours.
            updateFocusLinks();
            requestLayout();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Clears the listeners set in onViewAdded and forgets the remembered child, so a focus
        // restore never targets a detached view.
        child.setOnClickListener(null);
        child.setOnFocusChangeListener(null);
        if (child == this.focusedView) {
            this.focusedView = null;
            this.focusedChild = null;
        }
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HorFlowLayout.this.itemClickListener != null) {
                    // The position is looked up at click time rather than captured, so it stays
                    // right after earlier children are removed.
                    int position = HorFlowLayout.this.indexOfChild(child);
                    HorFlowLayout.this.itemClickListener.onItemClick(HorFlowLayout.this, child, position, HorFlowLayout.this.adapter.getItemId(position));
                }
            }
        });
        child.setOnFocusChangeListener(this);
        // Each added child gets a fresh id, which updateFocusLinks uses for its nextFocusLeft and
        // nextFocusRight links.
        child.setId(ViewUtils.generateViewId());
    }

    private void updateFocusLinks() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View current = getChildAt(i);
            int previous = i - 1;
            int next = i + 1;
            // The first child gets no left link and the last gets no right link, so the default
            // focus search decides at the ends.
            if (previous >= 0) {
                current.setNextFocusLeftId(getChildAt(previous).getId());
            }
            if (next <= childCount - 1) {
                current.setNextFocusRightId(getChildAt(next).getId());
            }
        }
    }

    // While no child holds focus, the layout takes focus as a whole.
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (hasFocus()) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            views.add(this);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Recorded on both gain and loss, so the field holds whichever child last changed focus
        // state; when focus leaves the row, that is the child that lost it.
        this.focusedChild = v;
        this.focusedView = this.focusedChild;
    }

    // Gives focus back to the child that held it last.
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View view = this.focusedView;
        if (view != null) {
            return view.requestFocus(direction, previouslyFocusedRect);
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The position is captured per child at call time, so only the children present now get the
     * listener. Items added by a later refresh have none until this runs again, and any key
     * listener already on a child is replaced.
     */
    public void enableBorderShakeAnim() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int position = i;
            getChildAt(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    return HorFlowLayout.this.handleBorderKey(view.getContext(), view, position, keyEvent);
                }
            });
        }
    }

    // Shakes the item on key down for up, and for left on the first item.
    private boolean handleBorderKey(Context context, View view, int position, KeyEvent event) {
        // Up is consumed on every item. Left on any other item returns false so focus can move
        // normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            FocusScaleUtils.shakeView(context, view, View.FOCUS_UP);
            return true;
        } else if (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT || position != 0) {
            return false;
        } else {
            FocusScaleUtils.shakeView(context, view, View.FOCUS_LEFT);
            return true;
        }
    }

    /**
     * getChildAt returns null for an empty row, so this returns null then.
     */
    public View getFirstItemView() {
        return getChildAt(0);
    }

    /**
     * On an empty row the index is -1 and getChildAt returns null.
     */
    public View getLastItemView() {
        return getChildAt(getChildCount() - 1);
    }
}
