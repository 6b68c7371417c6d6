/*
 * Shows a row of focusable item views for D-pad navigation inside a horizontal scroller.
 * setDataSource gives each item a fresh id, the shared focus listener and navigation targets, then
 * chains the items left to right in an inner RelativeLayout, with spacing sized for the zoom
 * animation; setDimens, setAnimRatio and any spacing override must come first, since those values
 * are read then. When an item gains focus, the row scrolls so the item stays near centerIndex,
 * zooms it, shows its hint and notifies the focus listener; centre or Enter on a focused item
 * fires the click and checked callbacks and records mSelection. Next-focus ids set on the scroller
 * are passed on to its items, where the scroller's own id becomes the item's own id.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.norlelor.video.widget.util.DebugConfig;
import com.norlelor.video.widget.util.DebugLog;
import com.norlelor.video.widget.util.EdgeShakeAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MyHorizontalScrollView extends HorizontalScrollView
{
    /**
     * Shared by every instance, so item ids handed out by addItems do not repeat across rows in
     * the process.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0x123456);
    private static final boolean debugEnabled = DebugConfig.isDebugBackgroundEnabled();
    
    protected Context mContext;
    
    private RelativeLayout contentLayout;
    
    /**
     * Focus targets for the row's edges, first copied from the View fields and then replaced
     * through the overridden setters; addItems applies one only when it is not NO_ID.
     */
    private int nextFocusUpId = View.NO_ID;
    private int nextFocusDownId = View.NO_ID;
    private int nextFocusLeftId = View.NO_ID;
    private int nextFocusRightId = View.NO_ID;
    
    private ArrayList<View> items = new ArrayList<View>();
    
    private int itemWidth, itemHeight;
    private int focusIndex = 0;
    /**
     * Scale of a focused item; contentSpacing is derived from it when setDimens runs.
     */
    private float animRatio = 1.1f;
    private int animDuration = 300;
    private boolean zoomEnabled = true;
    
    private enum FocusState {
        LOST,
        GAIN;
    }
    
    /**
     * How many items focus may move past the start before the row begins to scroll.
     */
    private int defaultCenterIndex = 3;
    
    private int centerIndex = defaultCenterIndex;
    
    private int contentSpacing;    // space for items in zoom-in mode
    
    private OnItemFocusChangedListener focusChangedListener;
    
    /**
     * Hint per item index; replaced as a whole by setItemHints and emptied by setDataSource.
     */
    private HashMap<Integer, ItemPopupWindow.HintInfo> itemHints = new HashMap<Integer, ItemPopupWindow.HintInfo>();
    private ItemPopupWindow hintWindow;
    
    /**
     * Index of the checked item, -1 for none; any value outside the item range counts as no
     * selection.
     */
    protected int mSelection = -1;
    private boolean keepFocus = false;
    
    private FocusState focusState = FocusState.LOST;
    
    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if(DebugConfig.DEBUG)
            {
                DebugLog.debug("player/widget/MyHorizontalScrollView", "onFocusChange: " + v.getId() + ", " + hasFocus);
            }
            
            // preState is the state recorded at the previous callback, so LOST means focus is
            // entering the row rather than moving within it. With keepFocus set, entering onto an
            // item other than the selected one is sent to the selected item, and the return skips
            // the animation because that request triggers this listener again.
            FocusState preState = focusState;
            updateFocusState();
            if(hasFocus && keepFocus && preState == FocusState.LOST && hasSelection() && items.indexOf(v) != mSelection)
            {
                items.get(mSelection).requestFocus();
                return;
            }
            
            // proceed animation!
            
            final int i = items.indexOf(v);
            // A view that is not a current item gets index -1 and is ignored.
            if(isValidIndex(i))
            {
                if(hasFocus)
                {
                    focusIndex = i;
                    scrollToItem(i);
                    if(zoomEnabled)
                        EdgeShakeAnimator.zoomAnimation(v, hasFocus, animRatio, animDuration, true, null);
                    showItemHint(items.indexOf(v));
                }
                else
                {
                    if(zoomEnabled)
                        EdgeShakeAnimator.zoomAnimation(v, hasFocus, animRatio, animDuration, true, null);
                    hideItemHint();
                }
                if(focusChangedListener != null)
                {
                    focusChangedListener.onItemFocusChanged(v, hasFocus);
                }
            }
        }
    };
    
    public MyHorizontalScrollView(Context context)
    {
        this(context, null);
    }
    
    public MyHorizontalScrollView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initScrollView(context);
    }
    
    private void initScrollView(Context mContext)
    {
        this.mContext = mContext;
        // Any nextFocus ids from layout attributes are already in the View's own fields after the
        // superclass constructor; they are copied here because the overridden setters below never
        // hand ids to the superclass.
        nextFocusLeftId = getNextFocusLeftId();
        nextFocusUpId = getNextFocusUpId();
        nextFocusRightId = getNextFocusRightId();
        nextFocusDownId = getNextFocusDownId();
        
        if(debugEnabled)
            setBackgroundColor(DebugConfig.DEBUG_BG_COLOR);
        setFocusable(false);
        
        // content layout
        RelativeLayout clipLayout = new RelativeLayout(this.mContext);
        // contentLayout is nested inside an extra RelativeLayout; the clipping loop in
        // setDataSource walks up through both.
        addView(clipLayout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout = new RelativeLayout(this.mContext);
        clipLayout.addView(contentLayout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        
    }
    
    public void setAnimRatio(float ratio)
    {
        this.animRatio = ratio;
    }
    
    public void setAnimDuration(int duration)
    {
        this.animDuration = duration;
    }
    
    public void setZoomEnabled(boolean enabled)
    {
        this.zoomEnabled = enabled;
    }
    
    /**
     * Must be called before setDataSource; the spacing is computed now from the current animRatio,
     * so set that first. Anything other than a two-element array throws IllegalArgumentException.
     */
    public void setDimens(int[] dimens)
    {
        if(dimens != null && dimens.length == 2)
        {
            this.itemWidth = dimens[0]; 
            this.itemHeight = dimens[1];
            this.contentSpacing = calcContentSpacing(itemWidth);
        }
        else
        {
            throw new IllegalArgumentException("Please provide exactly 2 parameters for setDimens()!");
        }
    }
    
    /**
     * Negative values are ignored and keep the previous index.
     */
    public void setCenterIndex(int index)
    {
        if(index >= 0)
            this.centerIndex = index;
    }
    
    public void setKeepFocus(boolean keep)
    {
        this.keepFocus = keep;
    }
    
    /**
     * A null list changes nothing. Otherwise the hint map is emptied first, and since setItemHints
     * keeps the caller's map by reference, that map is emptied too, so hints must be set after
     * this call.
     */
    public void setDataSource(List<View> items, int initialSelection)
    {
        if(items != null)
        {
            itemHints.clear();
            this.mSelection = initialSelection;
            DebugLog.debug("player/widget/MyHorizontalScrollView", "setDataSource: initial selection=" + mSelection);
            addItems(items);
            
            // Turns off clipping on contentLayout and every ancestor ViewGroup up to the root, so
            // an item scaled past its bounds is not cut off; this happens only if zoom is on at
            // this call.
            if(zoomEnabled)
            {
                ViewParent parent = contentLayout;
                while (parent instanceof ViewGroup)
                {
                    ((ViewGroup) parent).setClipChildren(false);
                    ((ViewGroup) parent).setClipToPadding(false);
                    parent = parent.getParent();
                }
            }
        }
    }
    
    private void addItems(List<View> items)
    {
        // Replaces any previous items; each item's id is overwritten with a fresh one from
        // idCounter, and the RIGHT_OF rules below refer to these ids.
        contentLayout.removeAllViews();
        this.items.clear();
        
        View lastChild = null;
        int count = items.size();
        for(int i=0; i<count; i++)
        {
            View item = items.get(i);
            item.setId(idCounter.getAndIncrement());
            item.setOnFocusChangeListener(focusChangeListener);
            item.setFocusable(true);
            
            //---------- set navigation ----------
            if(nextFocusDownId != View.NO_ID)
            {
                item.setNextFocusDownId(nextFocusDownId == getId() ? item.getId() : nextFocusDownId);
            }
            if(nextFocusUpId != View.NO_ID)
            {
                item.setNextFocusUpId(nextFocusUpId == getId() ? item.getId() : nextFocusUpId);
            }
            if(nextFocusLeftId != View.NO_ID && i == 0)
            {
                item.setNextFocusLeftId(nextFocusLeftId == getId() ? item.getId() : nextFocusLeftId);
            }
            if(nextFocusRightId != View.NO_ID && i == count - 1)
            {
                item.setNextFocusRightId(nextFocusRightId == getId() ? item.getId() : nextFocusRightId);
            }
            
            //---------- positioning ----------
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            // The first item is pinned to the left, and each later one sits right of the previous
            // with contentSpacing between them. The last one also gets a right margin of spacing
            // plus one item width. With a single item only this first branch runs.
            if(i == 0)
            {
                // first child
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            }
            else if(i == count - 1)
            {
                // last child
                params.leftMargin = getZoomInSpace();
                params.rightMargin = getZoomInSpace() + itemWidth;
                params.addRule(RelativeLayout.RIGHT_OF, lastChild.getId());
            }
            else
            {
                params.leftMargin = getZoomInSpace();
                params.addRule(RelativeLayout.RIGHT_OF, lastChild.getId());
            }
            
            if(DebugConfig.DEBUG)
            {
                DebugLog.debug("player/widget/MyHorizontalScrollView", "addChild: child[" + i + "]: id=" + item.getId());
            }
            
            contentLayout.addView(item, params);
            this.items.add(item);
            
            lastChild = item;
        }
        
        requestLayout();
    }
    
    private int getZoomInSpace()
    {
        return contentSpacing;
    }
    
    private void updateFocusState()
    {
        focusState = FocusState.LOST;
        for(View item : items)
        {
            if(item.hasFocus())
            {
                focusState = FocusState.GAIN;
                break;
            }
        }
        if(DebugConfig.DEBUG)
        {
            DebugLog.info("player/widget/MyHorizontalScrollView", "checkFocusPos: " + focusState);
        }
    }
    
    private void scrollToItem(int index)
    {
        int scrollViewWidth = getWidth();
        // Scrolls in steps of one item plus spacing. With a 1000-pixel view, 200-pixel items and
        // spacing 10, the stride is 210, restLength is 1000 % 210 = 160, ten items total 2100, and
        // maxScrollLength is 2100 - 1000 + 160 = 1260.
        int restLength = scrollViewWidth % (itemWidth + getZoomInSpace());
        int itemsNum = items.size();
        int itemTotalLength = (itemWidth + getZoomInSpace()) * itemsNum;
        int maxScrollLength = itemTotalLength - scrollViewWidth + restLength;
        
        if(DebugConfig.DEBUG)
        {
            DebugLog.debug("player/widget/MyHorizontalScrollView", "itemTotalLength: " + itemTotalLength + " ScrollViewWidth: " + scrollViewWidth 
            + " restLength: " + restLength + " maxScrollLength: " + maxScrollLength);
        }
        
        // Nothing scrolls when all items fit or the focused index is before centerIndex; the
        // current scroll position is left as it is.
        if(itemTotalLength <= scrollViewWidth || index < centerIndex)
        {
            return;
        }
        
        // Continuing the example with centerIndex 3, focusing index 7 scrolls to (7 - 3) * 210 =
        // 840, and index 9 gives 1260, which is the cap.
        int scrollLength = (index - centerIndex) * (itemWidth + getZoomInSpace());
        smoothScrollTo(scrollLength <= maxScrollLength ? scrollLength : maxScrollLength, 0);
    }
    
    private boolean isValidIndex(int index)
    {
        return (index >= 0 && index < items.size()) ? true : false;
    }
    
    /**
     * HorizontalScrollView's dispatchKeyEvent falls back to this for arrow-key scrolling;
     * returning false turns that off, so the row scrolls only through scrollToItem when focus
     * moves.
     */
    @Override 
    public boolean executeKeyEvent(KeyEvent event)
    {
        return false;
    }
    
    /**
     * Half the item width times the extra scale: a width of 200 with ratio 1.1 gives round(100 *
     * 0.1) = 10 pixels.
     */
    private int calcContentSpacing(int itemWidth)
    {
        // if curr width is reduced to 1/2, then return the amount of extended width for zoom-in animation.
        return Math.round(itemWidth / 2.0f * (animRatio - 1));
    }
    
    /**
     * Integer.MIN_VALUE restores the spacing computed from the item width; the value is read when
     * items are added, so call this before setDataSource.
     */
    public void setContentSpacing(int spaceWidth)
    {
        contentSpacing = spaceWidth == Integer.MIN_VALUE ? calcContentSpacing(itemWidth) : spaceWidth;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only the first down event of centre or Enter counts, and only while the row is shown and
        // holds focus; if no current item has focus, the key goes to normal dispatch.
        if((KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode())
            && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 
            && isShown() && hasFocus())
        {
            
            View view = findFocus();
            if(view != null)
            {
                int index = items.indexOf(view);
                if(isValidIndex(index))
                {
                    if(DebugLog.DEBUG)
                        DebugLog.debug("player/widget/MyHorizontalScrollView", "dispatchKeyEvent, perform click event=" + event);
                    onItemClicked(view, index);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * The click listener hears every click; checked callbacks fire only when the index changes,
     * with the old index unchecked first if it was in range. mSelection is updated even when no
     * listener is set.
     */
    private void onItemClicked(View view, int index)
    {
        if(itemClickListener != null)
        {
            itemClickListener.onItemClick(view, index);
        }
        
        if(checkedListener != null)
        {
            if(mSelection != index)
            {
                if(hasSelection())
                    checkedListener.onItemUnchecked(mSelection);
                checkedListener.onItemChecked(index);
            }
        }
        mSelection = index;
    }
    
    private OnItemClickListener itemClickListener;
    
    private OnItemCheckedListener checkedListener;
    
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.itemClickListener = listener;
    }
    
    public void setOnCheckedChangedListener(OnItemCheckedListener listener)
    {
        this.checkedListener = listener;
    }
    
    public void setItemFocusChangedListener(OnItemFocusChangedListener listener)
    {
        this.focusChangedListener = listener;
    }
    
    public interface OnItemCheckedListener
    {
        public void onItemChecked(int index);
        public void onItemUnchecked(int index);
    }
    
    public interface OnItemClickListener
    {
        public void onItemClick(View view, int position);
    }
    
    public interface OnItemFocusChangedListener
    {
        public void onItemFocusChanged(View view, boolean hasFocus);
    }
    
    public int getFocusIndex()
    {
        return focusIndex;
    }
    
    @Override
    public void setNextFocusDownId(int id)
    {
        // Stored for items added later and applied at once to every current item.
        nextFocusDownId = id;
        for(View item : items)
        {
            item.setNextFocusDownId(id == getId() ? item.getId() : id);
        }
    }
    
    @Override
    public void setNextFocusUpId(int id)
    {
        nextFocusUpId = id;
        for(View item : items)
        {
            item.setNextFocusUpId(id == getId() ? item.getId() : id);
        }
    }
    
    @Override
    public void setNextFocusLeftId(int id)
    {
        nextFocusLeftId = id;
        if(!items.isEmpty())
        {
            View firstChild = items.get(0);
            firstChild.setNextFocusLeftId(id == getId() ? firstChild.getId() : id);
        }
    }
    
    @Override
    public void setNextFocusRightId(int id)
    {
        nextFocusRightId = id;
        if(!items.isEmpty())
        {
            View lastChild = items.get(items.size() - 1);
            lastChild.setNextFocusRightId(id == getId() ? lastChild.getId() : id);            
        }
    }
    
    public void requestFocusOnChild(int index)
    {
        if(isValidIndex(index))
        {
            focusIndex = index;
            View item = items.get(focusIndex);
            if(item != null)
            {
                item.requestFocus();
            }
        }
    }
    
    /**
     * Jumps to the start without animation; focus moves to the first item only if some item
     * already had it.
     */
    public void resetScrollView()
    {
        scrollTo(0, 0);
        updateFocusState();
        if(focusState == FocusState.GAIN && items.size() > 0)
        {
            focusIndex = 0;
            items.get(focusIndex).requestFocus();
        }
    }
    
    /**
     * Both arguments are needed, or nothing changes; the popup width comes from the style's
     * dimension resource.
     */
    public void setItemHints(HashMap<Integer, ItemPopupWindow.HintInfo> hints, ItemPopupWindow.HintStyle hintStyle)
    {
        if(hints != null && hintStyle != null)
        {
            int popupWidth = mContext.getResources().getDimensionPixelSize(hintStyle.getWidthResId());
            hintWindow = new ItemPopupWindow(mContext, popupWidth, hintStyle.getBackgroundResId());
            itemHints = hints;
        }
    }


    private void showItemHint(int index)
    {
        if(index < 0 || index > items.size())
        {
            if(DebugConfig.DEBUG)
            {
                DebugLog.warn("player/widget/MyHorizontalScrollView", "showItemHint(" + index + "): index out of range!");
            }
            return;
        }
        
        if(hintWindow == null)
        {
            if(DebugConfig.DEBUG)
            {
                DebugLog.warn("player/widget/MyHorizontalScrollView", "hint window not created yet!");
            }
            return;
        }
        
        // Hints are keyed by item index; an item with no entry shows nothing.
        final View anchor = items.get(index);
        ItemPopupWindow.HintInfo hintInfo = itemHints.get(index);
        if (hintInfo == null)
        {
            if (DebugConfig.DEBUG)
            {
                DebugLog.warn("player/widget/MyHorizontalScrollView", "no hint for current item (#" + index + ")");
            }
            return;
        }
        
        final String hint = hintInfo.getHint();
        // Posted to the anchor's queue so the popup opens after the current focus callback
        // returns.
        anchor.post(new Runnable()
        {
            @Override
            public void run()
            {
                hintWindow.show(anchor, hint, ItemPopupWindow.VerticalPosition.DROPDOWN);
            }
        });
    }
    
    private void hideItemHint()
    {
        if(hintWindow != null)
        {
            hintWindow.dismiss();
        }
    }

    private boolean hasSelection()
    {
        return (mSelection >= 0 && mSelection < items.size()) ? true : false;
    }
    
    /**
     * Prefers the checked item, then the first item, and falls back to the scroller itself when
     * the row is empty.
     */
    public View getFirstFocusableChild()
    {
        return hasSelection() ? items.get(mSelection) : (!items.isEmpty() ? items.get(0) : this);
    }
    
    /**
     * Stores the index without any range check or listener call.
     */
    public void setSelection(int index)
    {
        this.mSelection = index;
    }
    
    public int getCheckedIndex()
    {
        return mSelection;
    }
}
