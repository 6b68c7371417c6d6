/*
 * Horizontal, key-driven row of item views. setDataSource (or insertItemView) places the given
 * views left to right in one inner RelativeLayout, giving each a fresh id, the shared focus
 * listener and focus links derived from this view's own next-focus ids. When an item gains focus,
 * the listener records focusIndex, scrolls so the item sits at centerIndex, shows its popup hint
 * and notifies the item-focus listener. An enter or center key press on the focused item fires the
 * click listeners and updates mSelection, which keepFocus uses to send focus arriving from outside
 * to the selected item. Spacing and item size are read when items are added, so setDimens,
 * setAnimRatio and setContentSpacing should come before the data.
 */
package com.norlelor.video.app.player.dance.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.widget.ItemPopupWindow;
import com.norlelor.video.widget.util.DebugConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ExpandHorizontalScrollView extends HorizontalScrollView {
    /**
     * Read once when the class loads, so later changes to the debug switch do not recolour
     * existing views.
     */
    private static final boolean        debugEnabled        = DebugConfig.isEnabled();
    protected Context                   mContext;
    /**
     * Filled in init from the ids the base view already holds, for example from layout attributes.
     * A value equal to this view's own id is mapped to the item's own id, so the key press stays
     * on that item.
     */
    private int                         nextFocusUpId       = View.NO_ID, nextFocusDownId = View.NO_ID, nextFocusLeftId = View.NO_ID, nextFocusRightId = View.NO_ID;
    /**
     * The only direct child, since a HorizontalScrollView hosts a single child; all items live
     * inside it.
     */
    private RelativeLayout              contentLayout;

    /**
     * Size given to every item's layout params; both stay 0 until setDimens is called.
     */
    private int                         itemWidth, itemHeight;

    public ExpandHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ExpandHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        this.nextFocusLeftId = getNextFocusLeftId();
        this.nextFocusUpId = getNextFocusUpId();
        this.nextFocusRightId = getNextFocusRightId();
        this.nextFocusDownId = getNextFocusDownId();

        LogUtils.d("player/widget/ExpandHorizontalScrollView", "setDataSource: initial mNextFocusLeftId=" + nextFocusLeftId //
                , "; mNextFocusUpId=", nextFocusUpId, "; mNextFocusRightId=", nextFocusRightId, "; mNextFocusDownId=", nextFocusDownId);

        if (debugEnabled) {
            setBackgroundColor(DebugConfig.backgroundColor);
        }

        // The container itself never takes focus, so focus lands on the items and their listener
        // does the work.
        setFocusable(false);

        // ============ create children =============
        contentLayout = new RelativeLayout(mContext);
        // FrameLayout params because HorizontalScrollView is a FrameLayout subclass.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, //
                LayoutParams.MATCH_PARENT);
        contentParams.gravity = Gravity.CENTER_VERTICAL;

        addView(contentLayout, contentParams);

        setHorizontalScrollBarEnabled(false);
        // Stretches the content to at least the viewport width when the items are fewer than fit.
        setFillViewport(true);
    }

    /**
     * Zoom factor used only to derive the default gap between items in calcZoomSpace.
     */
    private float                       animRatio           = 1.1f;
    private int                         animDuration        = 300;
    private boolean                     zoomEnabled         = true;
    /**
     * Slot, counted from the left edge, where a focused item is scrolled to; items with a lower
     * index cause no scroll.
     */
    private int                         defaultCenterIndex  = 3;
    private int                         centerIndex         = defaultCenterIndex;
    /**
     * Hint text keyed by item index, not by view id.
     */
    private HashMap<Integer, ItemPopupWindow.HintInfo>  itemHints           = new HashMap<Integer, ItemPopupWindow.HintInfo>();

    public void setAnimRatio(float ratio) {
        this.animRatio = ratio;
    }

    public void setAnimDuration(int dur) {
        this.animDuration = dur;
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    /**
     * Width first, then height; items already added keep their old size.
     */
    public void setDimens(int[] dimens) {
        if (dimens == null || dimens.length != 2) {
            throw new IllegalArgumentException("Please provide exactly 2 parameters for setDimens()!");
        }
        itemWidth = dimens[0];
        itemHeight = dimens[1];
    }

    /**
     * Negative values are ignored and the previous index kept.
     */
    public void setCenterIndex(int centerIndex) {
        if (centerIndex >= 0) {
            this.centerIndex = centerIndex;
        }
    }

    private boolean keepFocus = false;

    /**
     * @param keepFocus
     *            : true : 焦点从外部进入时移到当前选中项上
     */
    public void setKeepFocus(boolean keepFocus) {
        this.keepFocus = keepFocus;
    }

    private boolean clipChild = false;

    public void setClipChild(boolean clip) {
        clipChild = clip;
    }

    /**
     * A null list is ignored and the old items remain. clear() empties whatever map is current,
     * which after setItemHints is the caller's own map, so hints have to be set again after each
     * call.
     */
    public void setDataSource(List<View> items, int initSelection) {
        if (null == items) {
            return;
        }

        itemHints.clear();
        // Not range-checked here; hasValidSelection guards every read.
        mSelection = initSelection;
        LogUtils.d("player/widget/ExpandHorizontalScrollView", "setDataSource: initial selection=" + mSelection);

        addItems(items);

        // Turns off clipping on the content and on every ancestor up to the first non-ViewGroup
        // parent, so an item drawn larger than its slot is not cut off.
        if (zoomEnabled && !clipChild) {
            // disable child clipping for zoom effect
            ViewParent parent = contentLayout;
            while (parent instanceof ViewGroup) {
                ((ViewGroup) parent).setClipChildren(false);
                ((ViewGroup) parent).setClipToPadding(false);
                parent = parent.getParent();
            }
        }
    }

    /**
     * Rebuilds from scratch: the inner layout and the items list are emptied first, so the two
     * stay in the same order.
     */
    private void addItems(List<View> views) {
        // clear all views
        contentLayout.removeAllViews();
        items.clear();

        View lastChild = null;
        // limit is the last index; with a single item both i == 0 and i == limit hold, so that
        // item gets both the left and right links and the left-aligned layout.
        for (int i = 0, size = views.size(), limit = size - 1; i < size; i++) {
            View child = views.get(i);

            // to ensure we have distinct ids, always generate id here
            child.setId(sIdGenerator.getAndIncrement());
            child.setOnFocusChangeListener(focusChangeListener);
            child.setFocusable(true);
            
            if (nextFocusDownId != View.NO_ID) {
                child.setNextFocusDownId(nextFocusDownId == getId() ? child.getId() : nextFocusDownId);
            }

            if (nextFocusUpId != View.NO_ID) {
                child.setNextFocusUpId(nextFocusUpId == getId() ? child.getId() : nextFocusUpId);
            }

            // Only the first item is linked leftward and only the last rightward; inner items rely
            // on the framework's default focus search.
            if (nextFocusLeftId != View.NO_ID && i == 0) {
                child.setNextFocusLeftId(nextFocusLeftId == getId() ? child.getId() : nextFocusLeftId);
            }

            if (nextFocusRightId != View.NO_ID && i == limit) {
                child.setNextFocusRightId(nextFocusRightId == getId() ? child.getId() : nextFocusRightId);
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            // The first item hugs the left edge; each later one sits right of its predecessor with
            // the gap as left margin.
            if (i == 0) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            } else if (i == limit) {
                lp.leftMargin = getZoomInSpace();
                lp.addRule(RelativeLayout.RIGHT_OF, lastChild.getId());
            } else {
                lp.leftMargin = getZoomInSpace();
                lp.addRule(RelativeLayout.RIGHT_OF, lastChild.getId());
            }

            LogUtils.d("player/widget/ExpandHorizontalScrollView", "addChild: child[" + i + "]: id=" + child.getId());
            // center at vertical axis
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            contentLayout.addView(child, lp);
            items.add(child);
            lastChild = child;
        }

        requestLayout();
    }

    /**
     * Appends one view at the tail. The previous tail's right link is cleared so only the new tail
     * carries nextFocusRightId. With an empty list the view gets the margin but no RIGHT_OF rule,
     * and no left link is set.
     */
    public void insertItemView(View v) {
        View lastChild = null;
        if (!ListUtils.isEmpty(items)) {
            lastChild = items.get(items.size() - 1);
        }

        // to ensure we have distinct ids, always generate id here
        v.setId(sIdGenerator.getAndIncrement());
        v.setOnFocusChangeListener(focusChangeListener);
        v.setFocusable(true);

        if (nextFocusDownId != View.NO_ID) {
            v.setNextFocusDownId(nextFocusDownId == getId() ? v.getId() : nextFocusDownId);
        }

        if (nextFocusUpId != View.NO_ID) {
            v.setNextFocusUpId(nextFocusUpId == getId() ? v.getId() : nextFocusUpId);
        }

        v.setNextFocusRightId(nextFocusRightId == getId() ? v.getId() : nextFocusRightId);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        lp.leftMargin = getZoomInSpace();
        if (lastChild != null) {
            lastChild.setNextFocusRightId(View.NO_ID);
            lp.addRule(RelativeLayout.RIGHT_OF, lastChild.getId());
        }

        // center at vertical axis
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        LogUtils.d("player/widget/ExpandHorizontalScrollView", "insertItemView: id=" + v.getId());
        contentLayout.addView(v, lp);

        items.add(v);
        requestLayout();
    }

    /**
     * -1 means the gap is recomputed from itemWidth and animRatio at every use; any other value is
     * used as is.
     */
    private int contentSpacing = -1; // -1: use the zoom space
    private int getZoomInSpace() {
        return contentSpacing == -1 ? calcZoomSpace(itemWidth) : contentSpacing;
    }
    
    private ArrayList<View> items = new ArrayList<View>();
    private int focusIndex = 0;
    private FocusState focusState = FocusState.LOST;
    /**
     * Shared by every item; it drives scrolling, hints and the item-focus callback.
     */
    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (DebugConfig.debug) {
                LogUtils.d("player/widget/ExpandHorizontalScrollView", "onFocusChange: " + v.getId() + ", " + hasFocus);
            }

            // Note: to retrieve the latest status, this function has to be called prior to the following lines
            FocusState lastState = focusState;
            updateFocusState();

            // if focus enters the group from outside, move it to the selected item
            if (hasFocus && keepFocus && lastState == FocusState.LOST //
                    && hasValidSelection() && items.indexOf(v) != mSelection) {
                // Only the redirect happens here; the selected item's own focus callback then does
                // the scrolling and hint work.
                items.get(mSelection).requestFocus();
            } else {
                int index = items.indexOf(v);
                // Views not in items give -1 and are ignored.
                if (isValidIndex(index)) {
                    if (hasFocus) {
                        focusIndex = index;
                        LogUtils.d("player/widget/ExpandHorizontalScrollView", "onFocusChange mFocusIndex: " + focusIndex);
                        scrollToItem(index);

                        showItemHint(items.indexOf(v));
                    } else {
                        hideItemHint();
                    }

                    if (itemFocusChangedListener != null) {
                        // On focus loss focusIndex still holds the last gained index, which is
                        // passed instead of v's own.
                        itemFocusChangedListener.onItemFocusChanged(v, focusIndex, hasFocus);
                    }
                }
            }
        }
    };

    /**
     * Atomic and static, so every instance draws from one counter; the starting value only keeps
     * generated ids apart from small ones.
     */
    private static final AtomicInteger  sIdGenerator        = new AtomicInteger(0x123456);

    /**
     * GAIN when any item holds focus itself or in a descendant, LOST otherwise.
     */
    private void updateFocusState() {
        focusState = FocusState.LOST;
        for (View item : items) {
            if (item.hasFocus()) {
                focusState = FocusState.GAIN;
                break;
            }
        }

        if (DebugConfig.debug) {
            LogUtils.i("player/widget/ExpandHorizontalScrollView", "checkFocusPos: " + focusState);
        }
    }

    /**
     * Example: width 1000, itemWidth 200, gap 10 give step 210, restLength 1000 % 210 = 160; 8
     * items give total 1680 and maxScrollLength 1680 - 1000 + 160 = 840. With centerIndex 1, index
     * 7 wants 6 * 210 = 1260 and is clamped to 840. A step of 0 makes the modulo throw
     * ArithmeticException.
     */
    private void scrollToItem(int index) {
        int scrollViewWidth = getWidth();
        int restLength = scrollViewWidth % (itemWidth + getZoomInSpace());

        int centerItemLeft, targetLeft, itemCount = items.size();
        int itemTotalLength = (itemWidth + getZoomInSpace()) * itemCount;
        int maxScrollLength = itemTotalLength - scrollViewWidth + restLength;
        if(DebugConfig.debug) {
        	LogUtils.d("player/widget/ExpandHorizontalScrollView", "itemTotalLength: " + itemTotalLength + " ScrollViewWidth: " + scrollViewWidth + " restLength: " + restLength
                            + " maxScrollLength: " + maxScrollLength);
        }
        
        if (itemTotalLength > scrollViewWidth) { // only scroll when the items don't fit in the scroll view
            // Indexes below centerIndex leave the scroll position where it is; nothing scrolls
            // back here.
            if (index >= centerIndex) {
                centerItemLeft = (index - centerIndex) * (itemWidth + getZoomInSpace());
                targetLeft = (centerItemLeft > maxScrollLength) ? maxScrollLength : centerItemLeft;
                LogUtils.d("player/widget/ExpandHorizontalScrollView", "needScrollX: " + targetLeft);
                smoothScrollTo(targetLeft, 0);
            }
        }
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < items.size();
    }

    /**
     * Half the width an item gains when scaled by animRatio; itemWidth 200 and ratio 1.1 give
     * round(100 * 0.1) = 10 px.
     */
    private int calcZoomSpace(int itemWidth) {
        return Math.round((itemWidth / 2.0f) * (animRatio - 1));
    }

    /**
     * Stores the id for items added later and rewrites the link on every current item.
     */
    @Override
    public void setNextFocusDownId(int nextFocusDownId) {
        this.nextFocusDownId = nextFocusDownId;
        for (View item : items) {
            item.setNextFocusDownId(nextFocusDownId == getId() ? item.getId() : nextFocusDownId);
        }
    }
    
    @Override
    public void setNextFocusUpId(int nextFocusUpId) {
        this.nextFocusUpId = nextFocusUpId;
        for (View item : items) {
            item.setNextFocusUpId(nextFocusUpId == getId() ? item.getId() : nextFocusUpId);
        }
    }

    /**
     * Only the first item carries the left link, matching addItems.
     */
    @Override
    public void setNextFocusLeftId(int nextFocusLeftId) {
        this.nextFocusLeftId = nextFocusLeftId;

        if (!items.isEmpty()) {
            View first = items.get(0);
            first.setNextFocusLeftId(nextFocusLeftId == getId() ? first.getId() : nextFocusLeftId);
        }
    }

    /**
     * Only the last item carries the right link, matching addItems.
     */
    @Override
    public void setNextFocusRightId(int nextFocusRightId) {
        this.nextFocusRightId = nextFocusRightId;

        if (!items.isEmpty()) {
            View last = items.get(items.size() - 1);
            last.setNextFocusRightId(nextFocusRightId == getId() ? last.getId() : nextFocusRightId);
        }
    }

    /**
     * Set content spacing in item
     * @param contentSpacing
     *          : x  spacing in x axis
     *          : MIN_VALUE auto config spacing in x axis
     */
    public void setContentSpacing(int contentSpacing) {
        // MIN_VALUE computes the gap once from the current itemWidth and keeps it fixed, unlike
        // -1; existing items keep their old margins, but scrollToItem uses the new value at once.
        this.contentSpacing = contentSpacing == Integer.MIN_VALUE ? calcZoomSpace(itemWidth) : contentSpacing;
    }
    
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Returning false stops the base class from turning unhandled arrow keys into its own
        // scrolling, so scrolling happens only through scrollToItem.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.d("player/widget/ExpandHorizontalScrollView", "dispatchKeyEvent event=" + event);

        // Only the first down event counts, so holding the key clicks once and the up event passes
        // on.
        if ((KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) //
                && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

            // findFocus returns the deepest focused view; if that is a descendant of an item
            // rather than the item itself, indexOf gives -1 and the event goes to the base class.
            if (isShown() && hasFocus()) { // we need to check current visibility and focus
                View view = findFocus();
                if (view != null) {
                    int index = items.indexOf(view);
                    if (isValidIndex(index)) {
                        LogUtils.d("player/widget/ExpandHorizontalScrollView", "dispatchKeyEvent, perform click event=" + event);
                        performItemClick(view, index);
                        return true;
                    }
                }
            }

        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * mSelection is updated last, so listeners still see the old value through getCheckedIndex.
     * With selection 2, clicking 4 fires onChecked(4) and onCheckChanged(4); clicking 4 again
     * fires only onChecked(4).
     */
    private void performItemClick(View view, int pos) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, pos);
        }

        if (checkedChangedListener != null) {
            checkedChangedListener.onChecked(pos);

            if (mSelection != pos) {
                checkedChangedListener.onCheckChanged(pos);
            }
        }

        mSelection = pos;
    }
    
    private ItemClickListener           itemClickListener;
    private CheckedChangedListener      checkedChangedListener;
    private ItemFocusChangedListener    itemFocusChangedListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public void setItemFocusChangedListener(ItemFocusChangedListener itemFocusChangedListener) {
        this.itemFocusChangedListener = itemFocusChangedListener;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    /**
     * focusIndex is set before the request; the focus listener sets it again once the item gains
     * focus.
     */
    public void requestFocusOnChild(int index) {
        if (isValidIndex(index)) {
            focusIndex = index;
            View child = items.get(focusIndex);
            if (child != null) {
                child.requestFocus();
            }
        }
    }

    /**
     * Jumps to the start without animation, and moves focus to the first item only if focus is
     * already inside the row.
     */
    public void resetScrollView() {
        LogUtils.d("player/widget/ExpandHorizontalScrollView", "resetScrollView()");
        
        scrollTo(0, 0);

        updateFocusState();

        if (focusState == FocusState.GAIN && items.size() > 0) {
            focusIndex = 0;
            items.get(focusIndex).requestFocus();
        }
    }

    private ItemPopupWindow hintWindow;
    /**
     * Ignored unless both arguments are non-null; each call builds a new popup, and the map is
     * kept by reference, not copied.
     */
    public void setItemHints(HashMap<Integer, ItemPopupWindow.HintInfo> hints, ItemPopupWindow.HintStyle style) {
        if (hints != null && style != null) {
            int textSize = mContext.getResources().getDimensionPixelSize(style.getTextSizeRes());
            hintWindow = new ItemPopupWindow(mContext, textSize, style.getBackgroundRes());
            itemHints = hints;
        }
    }

    private void showItemHint(int index) {
        if (index < 0 || index > items.size()) {
            if (DebugConfig.debug) {
                LogUtils.w("player/widget/ExpandHorizontalScrollView", "showItemHint(" + index + "): index out of range!");
            }

            return;
        } else {

            if (null != hintWindow) {
                final int currentIndex = index;
                final View v = items.get(currentIndex);
                ItemPopupWindow.HintInfo info = itemHints.get(currentIndex);
                if (null != info) {

                    final String hintStr = info.getText();
                    // Posted to the item's queue so the popup is shown after the current focus
                    // callback has returned.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            hintWindow.show(v, hintStr, ItemPopupWindow.VerticalPosition.DROPDOWN);
                        }
                    });
                } else {
                    if (DebugConfig.debug) {
                        LogUtils.w("player/widget/ExpandHorizontalScrollView",
                                "no hint for current item (#" + currentIndex + ")");
                    }
                }
            } else {
                if (DebugConfig.debug) {
                    LogUtils.w("player/widget/ExpandHorizontalScrollView", "hint window not created yet!");
                }
            }
        }
    }

    private void hideItemHint() {
        if (null != hintWindow) {
            hintWindow.dismiss();
        }
    }

    /**
     * Index of the checked item, -1 for none; set by setDataSource, setSelection and clicks.
     */
    protected int mSelection = -1;
    /**
     * Focuses the first item that is shown, regardless of the selection.
     */
    public void setFocus() {
        for (View child : items) {
            LogUtils.w("player/widget/ExpandHorizontalScrollView", "setFocus child:" + child.isShown() + "; child:", child);
            if (child.isShown()) {
                child.requestFocus();
                break;
            }
        }
    }
    private boolean hasValidSelection() {
        return mSelection >= 0 && mSelection < items.size();
    }

    /**
     * Falls back from the selected item to the first item, and to this view when there are no
     * items.
     */
    public View getFirstFocusableChild() {
        if (hasValidSelection()) {
            return items.get(mSelection);
        }

        return !items.isEmpty() ? items.get(0) : this;
    }

    /**
     * No range check and no listener call; only clicks fire the checked callbacks.
     */
    public void setSelection(int pos) {
        mSelection = pos;
    }

    public int getCheckedIndex() {
        return mSelection;
    }

    ScrollViewListener scrollViewListener = null;

    public interface ScrollViewListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    /**
     * Forwards every scroll change, including those from smoothScrollTo and scrollTo, after the
     * base class has handled it.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    // to save time on checking, we can keep track if focus has gone out of this ScrollView
    private enum FocusState {
        LOST, GAIN
    }

    public static interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * onChecked fires on every click, onCheckChanged only when the clicked index differs from the
     * previous selection.
     */
    public static interface CheckedChangedListener {
        void onCheckChanged(int position);

        void onChecked(int position);
    }

    public static interface ItemFocusChangedListener {
        void onItemFocusChanged(View v, int pos, boolean focused);
    }

}
