/*
 * Lays out a vertical "waterfall" of items. The item at mSelectPos shows its content under a large
 * title, up to mPreloadCount items above it shrink to a title row, items further up are hidden,
 * the item right below becomes a short strip and later items collapse to zero height. Each child
 * is an item LinearLayout tagged with its WaterFallItemMode, holding a title row and a FrameLayout
 * around the mode's content view; refreshData rebuilds them and appends an invisible spacer. DPAD
 * up and down run scrollToDown or scrollToUp on the shared AnimController, then change mSelectPos
 * and notify the ISelectChangeListener.
 */
package com.norlelor.video.widget.waterfall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.widget.util.EdgeShakeAnimator;
import com.norlelor.video.widget.util.ListUtils2;
import com.norlelor.video.widget.util.DebugLog;
import com.norlelor.video.widget.util.StringUtils;
import com.norlelor.video.widget.waterfall.anim.AnimController;
import com.norlelor.video.widget.waterfall.anim.ScrollAnimator;
import com.norlelor.video.widget.waterfall.mode.WaterFallItemMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * After refreshData, the direct children are the item layouts in list order followed by one spacer
 * View. That is why the key handling treats getChildCount() - 2 as the index of the last item.
 */
public class WaterFallLayout extends LinearLayout {
    private Context context;
    /**
     * Holds the list last passed to refreshData by reference. removeContent and addContent edit it
     * in place and assume its positions match child positions.
     */
    private List<WaterFallItemMode> mWaterFallItemModes;
    private ISelectChangeListener mSelectChangeListener;
    
    /**
     * The sizes below are in pixels: they feed LayoutParams heights and setTextSize with
     * COMPLEX_UNIT_PX. mDefaultBottomHeight is the height of the item right below the selection,
     * and of the spacer, when the selected mode has no positive contentBottomHeight.
     */
    private int mDefaultBottomHeight = 84;
    private int mItemBottomHeight = 47;
    private int mTitlePaddingHeight = 26;
    private int mMarginBottom = 72;
    private int mDefaultTitleSize = 21;
    private int mSelectTitleSize = 44;
    private int mDefaultTitleColor = Color.parseColor("#FFFFFF");
    private int mSelectTitleColor = Color.parseColor("#B3F8F8F8");
    
    /**
     * Index of the selected item among the direct children. Every styling branch and scroll
     * animation is computed relative to it.
     */
    private volatile int mSelectPos = 0;
    /**
     * Passed to ScrollAnimator for the item that leaves (scrollToUp) or re-enters (scrollToDown)
     * the preload window above the selection.
     */
    private float mSelectScale = 30f;
    /**
     * How many items directly above the selection stay visible as title rows. With mSelectPos 3
     * and a count of 2, index 0 is hidden while indexes 1 and 2 show titles.
     */
    private int mPreloadCount = 2;
    private AnimController mAnimController;
    /**
     * Raw map from a WaterFallItemMode to the item view that removeContent took out for it, so
     * that addContent can put the same view back. clearData empties it.
     */
    private Map mRemoveedViews = new HashMap();
    private View mBottomView;
    private IKeyEventListener mIKeyEventListener;
    /**
     * Defaults to -1. When set to ATTACH_TAG_AI_RECOGNIZE, scrollToUp collapses the item two below
     * the old selection to height 0 instead of giving it a strip height.
     */
    private int mAttachTag = -1;
    private Drawable mDividerDrawable;
    
    /**
     * These four values serve as view tags in addContentView and as view ids in addItemLayout;
     * refreshView and clearData look the ids up with findViewById.
     */
    public static final int CONTENT_VIEW_TAG = 1;
    public static final int IV_TITLE_VIEW_TAG = 2;
    public static final int TITLE_VIEW_TAG = 3;
    public static final int TITLE_LAYOUT_VIEW_TAG = 4;
    /**
     * Value for setAttachTag that changes how scrollToUp sizes the item below the new selection.
     */
    public static final int ATTACH_TAG_AI_RECOGNIZE = 1001;

    public WaterFallLayout(Context context) {
        this(context, null);
    }
    
    public WaterFallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public WaterFallLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // Creates the AnimController before any setter or key handler can reach it;
        // setAnimListener and the scroll methods dereference it directly.
        initView(context);
    }
    
    public int getSelectPos() {
        return mSelectPos;
    }
    
    /**
     * Calling it again replaces the controller that all later animations and key handling use.
     */
    public void initView(Context context){
        this.context = context;
        mAnimController = new AnimController();
    }
    
    public void setAnimListener(AnimListener listener) {
        mAnimController.setAnimListener(listener);
    }
    
    public void setDefaultBottomHeight(int bottomHeight) {
        this.mDefaultBottomHeight = bottomHeight;
    }
    
    public void setItemBottomHeight(int itemBottomHeight) {
        this.mItemBottomHeight = itemBottomHeight;
    }
    
    public void setTitlePaddingHeight(int titlePaddingHeight) {
        this.mTitlePaddingHeight = titlePaddingHeight;
    }
    
    public void setMarginBottom(int marginBottom) {
        this.mMarginBottom = marginBottom;
    }
    
    public void setDefaultTitleSize(int defaultTitleSize) {
        this.mDefaultTitleSize = defaultTitleSize;
    }
    
    public void setSelectTitleSize(int selectTitleSize) {
        this.mSelectTitleSize = selectTitleSize;
    }
    
    public void setDefaultTitleColor(int defaultTitleColor) {
        this.mDefaultTitleColor = defaultTitleColor;
    }
    
    public void setSelectTitleColor(int selectTitleColor) {
        this.mSelectTitleColor = selectTitleColor;
    }

    /**
     * Does not call super, so the outer layout never draws dividers itself. The drawable only
     * reaches title rows built or refreshed after this call, where it sits between the image view
     * and the text view.
     */
    @Override
    public void setDividerDrawable(Drawable drawable) {
        mDividerDrawable = drawable;
    }

    /**
     * Appends one item styled for its own position, which is getChildCount() before the final
     * addView, compared with mSelectPos. Calls must therefore run in order from index 0, before
     * any spacer is added, so that each count equals the item's index. Sub-views are marked with
     * setTag here, not with ids. The method shares the object lock with refreshData and
     * scrollToUp.
     */
    public synchronized void addContentView(WaterFallItemMode waterFallItemMode) {
        DebugLog.d("Player/widget/WaterFallLayout", " addContentView start waterFallItemMode.titleString="+waterFallItemMode.titleString+" waterFallItemMode="+waterFallItemMode);
        // A titleHeight of zero means unset. It becomes the default title size plus the item
        // bottom gap, 21 + 47 = 68 px with the defaults, and is written back into the mode, so
        // later calls see 68.
        if(waterFallItemMode.titleHeight == 0){
            waterFallItemMode.titleHeight = mDefaultTitleSize + mItemBottomHeight;
        }
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemLayout.setClickable(false);
        itemLayout.setClipChildren(false);
        itemLayout.setClipToPadding(false);
        // The item wrapper itself never takes focus. Focus passes to its descendants, and the
        // content frame below is the focusable part.
        itemLayout.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        itemLayout.setFocusable(false);
        itemLayout.setFocusableInTouchMode(false);
        itemLayout.setOrientation(VERTICAL);
        
        LinearLayout llTitle = new LinearLayout(context);
        llTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        llTitle.setOrientation(LinearLayout.HORIZONTAL);
        if(mDividerDrawable != null) {
            llTitle.setDividerDrawable(mDividerDrawable);
            llTitle.setShowDividers(SHOW_DIVIDER_MIDDLE);
        }
        
        View ivTitle = new View(context);
        ivTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The title image stays GONE unless the chosen state below supplies a drawable for it.
        ivTitle.setVisibility(GONE);
        ivTitle.setTag(IV_TITLE_VIEW_TAG);
        llTitle.addView(ivTitle);
        
        TextView tvTitle = new TextView(context);
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvTitle.setClickable(false);
        tvTitle.setFocusable(false);
        tvTitle.setFocusableInTouchMode(false);
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
        tvTitle.setTag(TITLE_VIEW_TAG);
        llTitle.addView(tvTitle);
        
        itemLayout.addView(llTitle);
        
        FrameLayout llContent = new FrameLayout(context);
        // The content frame is the clickable, focusable unit of each item. Clipping is off on it
        // and on the item, so scaled or animated content may draw beyond their bounds.
        llContent.setClickable(true);
        llContent.setClipChildren(false);
        llContent.setClipToPadding(false);
        llContent.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        llContent.setFocusable(true);
        llContent.setFocusableInTouchMode(true);
        llContent.setTag(CONTENT_VIEW_TAG);
        itemLayout.addView(llContent);
        
        tvTitle.setPadding(waterFallItemMode.titleLeftPadding, 0, 0, 0);
        tvTitle.setText(waterFallItemMode.titleString);
        waterFallItemMode.titleView = tvTitle;
        
        llContent.setPadding(0, mTitlePaddingHeight, 0, 0);
        // The frame height reserves the top padding and the bottom gap around the mode's content.
        // With contentHeight 300 and the defaults it is 300 + 47 + 26 = 373 px, and the content
        // starts 26 px down.
        llContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, waterFallItemMode.contentHeight + mItemBottomHeight + mTitlePaddingHeight));
        llContent.addView(waterFallItemMode.contentView);
        
        // Example with mSelectPos 3 and mPreloadCount 2: index 0 is hidden at title height, 1 and
        // 2 show only a title, 3 is selected, 4 is the strip below and 5 onward get height 0. With
        // mSelectPos below 2, the first branch can never match.
        if (getChildCount() < mSelectPos - mPreloadCount) {
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, waterFallItemMode.titleHeight));
            // Hidden items keep their title height but are transparent and INVISIBLE, so they
            // still take up space above the selection.
            itemLayout.setAlpha(0);
            itemLayout.setVisibility(View.INVISIBLE);
            tvTitle.setTextColor(mDefaultTitleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
            llContent.setVisibility(View.INVISIBLE);
        } else if (getChildCount() < mSelectPos) {
            llContent.setVisibility(View.INVISIBLE);
            tvTitle.setTextColor(mDefaultTitleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
            itemLayout.setAlpha(1);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, waterFallItemMode.titleHeight));
            
            if (waterFallItemMode.defaultIvTitleDrawable != null) {
                ivTitle.setVisibility(View.VISIBLE);
                ivTitle.setBackgroundDrawable(waterFallItemMode.defaultIvTitleDrawable);
                ivTitle.setLayoutParams(new LinearLayout.LayoutParams(waterFallItemMode.defaultTitleIvWidth, waterFallItemMode.defaultTitleIvHeight));
            }
        } else if (getChildCount() == mSelectPos) {
            tvTitle.setTextColor(mSelectTitleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTitleSize);
            llContent.setVisibility(View.VISIBLE);
            // The selected height is the large title plus the content frame: 44 + 300 + 47 + 26 =
            // 417 px for contentHeight 300, which leaves 44 px for the title row.
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mSelectTitleSize + waterFallItemMode.contentHeight + mItemBottomHeight + mTitlePaddingHeight));
            if (waterFallItemMode.selectIvTitleDrawable != null) {
                ivTitle.setVisibility(View.VISIBLE);
                ivTitle.setBackgroundDrawable(waterFallItemMode.selectIvTitleDrawable);
                ivTitle.setLayoutParams(new LinearLayout.LayoutParams(waterFallItemMode.selectTitleIvWidth, waterFallItemMode.selectTitleIvWidth));
            }
        } else if (getChildCount() == mSelectPos + 1) {
            // The strip height comes from the mode tagged on the child at mSelectPos, which
            // already exists because items are appended in order. A value that is not positive
            // falls back to mDefaultBottomHeight, 84 px by default.
            View bottomView = getChildAt(mSelectPos);
            int contentBottomHeight = 0;
            if (bottomView != null && bottomView.getTag() != null) {
                contentBottomHeight = ((WaterFallItemMode) bottomView.getTag()).contentBottomHeight;
                DebugLog.d("Player/widget/WaterFallLayout", " addContentView contentBottomHeight=" + contentBottomHeight);
            }
            if (contentBottomHeight > 0) {
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentBottomHeight));
            } else {
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDefaultBottomHeight));
            }
            tvTitle.setTextColor(mDefaultTitleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
            // The content is made visible only for a non-zero contentHeight; otherwise its
            // visibility is left as it is.
            if (waterFallItemMode.contentHeight != 0) {
            	llContent.setVisibility(View.VISIBLE);
            }
            if (waterFallItemMode.defaultIvTitleDrawable != null) {
            	ivTitle.setVisibility(View.VISIBLE);
                ivTitle.setBackgroundDrawable(waterFallItemMode.defaultIvTitleDrawable);
                ivTitle.setLayoutParams(new LinearLayout.LayoutParams(waterFallItemMode.defaultTitleIvWidth, waterFallItemMode.defaultTitleIvHeight));
            }
        } else if (getChildCount() > mSelectPos + 1) {
            // Items further below take no height but stay in the hierarchy, so scrollToUp can grow
            // them later.
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            tvTitle.setTextColor(mDefaultTitleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
            llContent.setVisibility(View.INVISIBLE);
        }
        llContent.requestLayout();
        DebugLog.d("Player/widget/WaterFallLayout", " addContentView end waterFallItemMode.titleString="+waterFallItemMode.titleString+" waterFallItemMode="+waterFallItemMode);
        // The mode becomes the item's tag. Scroll animations, key handling and the strip height
        // lookup read it back from here.
        itemLayout.setTag(waterFallItemMode);
        addView(itemLayout);
    }
    
    /**
     * Builds a bare item at index: a title row with an image view and a text view, plus a content
     * FrameLayout holding the mode's content view, all marked by id. It sets no sizes, colors or
     * visibility, so refreshView must follow to style it. addView rejects a content view that
     * still has a parent, which is why content views are detached from their old frames first.
     */
    private void addItemLayout(WaterFallItemMode waterFallItemMode, int index) {
        DebugLog.d("Player/widget/WaterFallLayout", " addContentView position = " + index + "; waterFallItemMode = " + waterFallItemMode);
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setTag(waterFallItemMode);
        
        LinearLayout llTitle = new LinearLayout(context);
        llTitle.setId(TITLE_LAYOUT_VIEW_TAG);
        View ivTitle = new View(context);
        ivTitle.setId(IV_TITLE_VIEW_TAG);
        llTitle.addView(ivTitle);
        TextView tvTitle = new TextView(context);
        tvTitle.setId(TITLE_VIEW_TAG);
        llTitle.addView(tvTitle);
        itemLayout.addView(llTitle);
        
        FrameLayout llContent = new FrameLayout(context);
        llContent.setId(CONTENT_VIEW_TAG);
        llContent.addView(waterFallItemMode.contentView);
        itemLayout.addView(llContent);
        addView(itemLayout, index);
    }
    
    /**
     * Restyles the existing item at index for its distance from mSelectPos, using the same rules
     * and sizes as addContentView but keyed on index rather than on the child count. It finds
     * sub-views by id and leaves the content view where it is. It returns without changes when
     * there is no child at index or no content frame.
     */
    public void refreshView(WaterFallItemMode waterFallItemMode, int index) {
        DebugLog.d("Player/widget/WaterFallLayout", " refreshView position = " + index + "; waterFallItemMode = " + waterFallItemMode);
        
        LinearLayout itemLayout = (LinearLayout) this.getChildAt(index);
        if (itemLayout == null) {
            DebugLog.e("Player/widget/WaterFallLayout", " refreshView view is null");
            return;
        }
        TextView tvTitle = (TextView) itemLayout.findViewById(TITLE_VIEW_TAG);
        FrameLayout llContent = (FrameLayout) itemLayout.findViewById(CONTENT_VIEW_TAG);
        View ivTitle = itemLayout.findViewById(IV_TITLE_VIEW_TAG);
        LinearLayout llTitle = (LinearLayout) itemLayout.findViewById(TITLE_LAYOUT_VIEW_TAG);
        if (llContent == null) {
            DebugLog.e("Player/widget/WaterFallLayout", " refreshView llContent is null");
            return;
        }
        if(waterFallItemMode.titleHeight == 0){
            waterFallItemMode.titleHeight = mDefaultTitleSize + mItemBottomHeight;
        }
        
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemLayout.setClickable(false);
        itemLayout.setClipChildren(false);
        itemLayout.setClipToPadding(false);
        itemLayout.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        itemLayout.setFocusable(false);
        itemLayout.setFocusableInTouchMode(false);
        itemLayout.setOrientation(VERTICAL);
        
        llTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        llTitle.setOrientation(LinearLayout.HORIZONTAL);
        if(mDividerDrawable != null) {
            llTitle.setDividerDrawable(mDividerDrawable);
            llTitle.setShowDividers(SHOW_DIVIDER_MIDDLE);
        }
        
        ivTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The image view is reset to GONE and wrap-content first, so a drawable shown for an
        // earlier state stays hidden unless the new state brings one of its own.
        ivTitle.setVisibility(GONE);
        
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvTitle.setClickable(false);
        tvTitle.setFocusable(false);
        tvTitle.setFocusableInTouchMode(false);
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
        
        llContent.setClickable(true);
        llContent.setClipChildren(false);
        llContent.setClipToPadding(false);
        llContent.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        llContent.setFocusable(true);
        llContent.setFocusableInTouchMode(true);
        
        tvTitle.setPadding(waterFallItemMode.titleLeftPadding, 0, 0, 0);
        tvTitle.setText(waterFallItemMode.titleString);
        waterFallItemMode.titleView = tvTitle;
        
        llContent.setPadding(0, mTitlePaddingHeight, 0, 0);
        llContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, waterFallItemMode.contentHeight + mItemBottomHeight + mTitlePaddingHeight));
        
        // Same windows as addContentView, shown here with mSelectPos 0: index 0 is selected, index
        // 1 is the strip and index 2 onward collapse to zero.
        if (index < mSelectPos - mPreloadCount) {
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, waterFallItemMode.titleHeight));
            itemLayout.setAlpha(0);
            itemLayout.setVisibility(View.INVISIBLE);
            tvTitle.setTextColor(mDefaultTitleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
            llContent.setVisibility(View.INVISIBLE);
        } else if (index < mSelectPos) {
            llContent.setVisibility(View.INVISIBLE);
            tvTitle.setTextColor(mDefaultTitleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
            itemLayout.setAlpha(1);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, waterFallItemMode.titleHeight));
            if (waterFallItemMode.defaultIvTitleDrawable != null) {
                ivTitle.setVisibility(View.VISIBLE);
                ivTitle.setBackgroundDrawable(waterFallItemMode.defaultIvTitleDrawable);
                ivTitle.setLayoutParams(new LinearLayout.LayoutParams(waterFallItemMode.defaultTitleIvWidth, waterFallItemMode.defaultTitleIvHeight));
            }
        } else if (index == mSelectPos) {
            tvTitle.setTextColor(mSelectTitleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectTitleSize);
            llContent.setVisibility(View.VISIBLE);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mSelectTitleSize + waterFallItemMode.contentHeight + mItemBottomHeight + mTitlePaddingHeight));
            if (waterFallItemMode.selectIvTitleDrawable != null) {
                ivTitle.setVisibility(View.VISIBLE);
                ivTitle.setBackgroundDrawable(waterFallItemMode.selectIvTitleDrawable);
                ivTitle.setLayoutParams(new LinearLayout.LayoutParams(waterFallItemMode.selectTitleIvWidth, waterFallItemMode.selectTitleIvWidth));
            }
        } else if (index == mSelectPos + 1) {
            // Reads contentBottomHeight from whatever mode is tagged on the child at mSelectPos at
            // this moment.
            View bottomView = getChildAt(mSelectPos);
            int contentBottomHeight = 0;
            if (bottomView != null && bottomView.getTag() != null) {
                contentBottomHeight = ((WaterFallItemMode) bottomView.getTag()).contentBottomHeight;
                DebugLog.d("Player/widget/WaterFallLayout", " refreshView contentBottomHeight=" + contentBottomHeight);
            }
            if (contentBottomHeight > 0) {
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentBottomHeight));
            } else {
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDefaultBottomHeight));
            }
            tvTitle.setTextColor(mDefaultTitleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
            if (waterFallItemMode.contentHeight != 0) {
            	llContent.setVisibility(View.VISIBLE);
            }
            if (waterFallItemMode.defaultIvTitleDrawable != null) {
                ivTitle.setVisibility(View.VISIBLE);
                ivTitle.setBackgroundDrawable(waterFallItemMode.defaultIvTitleDrawable);
                ivTitle.setLayoutParams(new LinearLayout.LayoutParams(waterFallItemMode.defaultTitleIvWidth, waterFallItemMode.defaultTitleIvHeight));
            }
        } else if (index > mSelectPos + 1) {
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            tvTitle.setTextColor(mDefaultTitleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTitleSize);
            llContent.setVisibility(View.INVISIBLE);
        }
        llContent.requestLayout();
        itemLayout.setTag(waterFallItemMode);
    }
    
    /**
     * Replaces all children with items built from the list, appends the spacer, reports the
     * selection with code 0, and restarts the animation if one is still reported. A listener must
     * already be set with setSelectChangeListener, because selectChange is called on it directly.
     * Null entries are logged and skipped.
     */
    public synchronized void refreshData(List<WaterFallItemMode> waterFallItemModes) {
        mWaterFallItemModes = waterFallItemModes;
        
        DebugLog.d("Player/widget/WaterFallLayout", "water fall " + " refreshData " + " waterFallItemModes size=" + waterFallItemModes.size());
        mAnimController.reset();
        // Content views are detached from their frames before the old items go, so the same
        // content views can be added to new frames without addView refusing them for already
        // having a parent.
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            if(itemView != null) {
                FrameLayout llContent = (FrameLayout) itemView.findViewById(CONTENT_VIEW_TAG);
                if(llContent != null) {
                    llContent.removeAllViews();
                }
            }
        }
        removeAllViews();
                
        for (int i = 0; i < waterFallItemModes.size(); i++) {
            WaterFallItemMode waterFallItemMode = waterFallItemModes.get(i);
            if(waterFallItemMode == null)
            {
                DebugLog.e("Player/widget/WaterFallLayout", " WaterFallItemMode = null");
                continue;
            }
            addItemLayout(waterFallItemMode, i);
            // Each item is first built, then styled, in list order, so the item at mSelectPos is
            // already tagged when later items need its strip height.
            refreshView(waterFallItemMode, i);
        }

        addBottomHeight(mDefaultBottomHeight);
        // When the selection is the last item, the child after it is the spacer, and it gets the
        // full default bottom height. For example, 3 modes with mSelectPos 2 make child 3 the
        // spacer at 84 px. The new height is picked up by the layout pass that the earlier addView
        // calls requested.
        if(waterFallItemModes.size() == mSelectPos + 1){
            View bottomView = getChildAt(mSelectPos + 1);
            if (bottomView != null) {
                bottomView.getLayoutParams().height = mDefaultBottomHeight;
            }
        }
        // Code 0 marks a report after a data refresh; key moves use 1 for down and 2 for up.
        mSelectChangeListener.selectChange(mSelectPos, 0); 
        // If the controller still reports an animation after reset(), it is stopped and started
        // again.
        if(mAnimController.isAnimating()){
            mAnimController.stopAnim();
            mAnimController.startAnim();
        }
    }
    
    /**
     * Appends an invisible spacer whose height depends on the child count before it is added. It
     * gets the full bottomHeight for a single child, or for two children with mSelectPos above 0,
     * and 0 otherwise. Because && binds tighter than ||, the test reads (count 2 and selection
     * past 0) or count 1. Each call adds another spacer and points mBottomView at it.
     */
    public void addBottomHeight(int bottomHeight) {
        mBottomView = new View(context);
        DebugLog.d("Player/widget/WaterFallLayout", "addBottomHeight height = " + bottomHeight);
        if (getChildCount() == 2 && mSelectPos > 0 || getChildCount() == 1) {
            mBottomView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight));
        } else {
            mBottomView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }
        mBottomView.setVisibility(View.INVISIBLE);
        addView(mBottomView);
    };
    
    /**
     * Handles keys only on key-down; key-up goes straight to normal dispatch. With dropSuper true,
     * events this method does not consume return false instead of reaching LinearLayout's
     * dispatch. Both listeners see the event first, and the ISelectChangeListener can consume it
     * by returning true.
     */
    public boolean dispatchKeyEvent(KeyEvent event, boolean dropSuper) {
        DebugLog.d("Player/widget/WaterFallLayout", "water fall dispatchKeyEvent eventAction = " + event.getAction() + "/" + (mSelectPos < this.getChildCount() - 2) + "; selectPos = " + mSelectPos);
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return dropSuper ? false : super.dispatchKeyEvent(event);
        }
        

        // The focused descendant is captured before either listener runs. The shake animations and
        // the down-move check use this view.
        View focused = this.findFocus(); 
        
        if (mIKeyEventListener != null) {
            mIKeyEventListener.onKeyEvent(event);
        }
    
        if(mSelectChangeListener != null) {
            if(mSelectChangeListener.dispatchKeyEvent(mSelectPos, event)) {
                return true;
            }
        }
    
        boolean canPlayMp4 = false;  
                
        switch (event.getKeyCode()) {
        // Up moves only while the controller reports an animation and a previous item exists.
        // scrollToDown must run before the decrement, because it sizes items from the old
        // mSelectPos. The key is consumed either way, so framework focus navigation never handles
        // up.
        case KeyEvent.KEYCODE_DPAD_UP:
            if (mAnimController.isAnimating() && mSelectPos > 0) {              
                mAnimController.stopAnim();
                scrollToDown();
                mSelectPos--;
                mAnimController.startAnim();
                mSelectChangeListener.selectChange(mSelectPos, 2);
            }
            return true;            
        case KeyEvent.KEYCODE_DPAD_DOWN:
            // A next item exists only below getChildCount() - 2, because the last child is the
            // spacer. With 4 items plus the spacer, selections 0 to 2 can move down and selection
            // 3 shakes.
            if (mSelectPos < this.getChildCount() - 2) {
           
                View nextItemView = getChildAt(mSelectPos+1);
            
                // The move is refused when a view has focus and the next item's mode has an empty
                // title. With no focused view, or with an untagged next child, the move is
                // allowed.
                if(nextItemView != null && focused != null){
                    WaterFallItemMode waterFallItemMode = (WaterFallItemMode)nextItemView.getTag();
                    if(waterFallItemMode != null && StringUtils.isEmpty(waterFallItemMode.titleString)){
                        canPlayMp4 = false;
                    }else{
                        canPlayMp4 = true;
                    }  
                    
                }else{
                    canPlayMp4 = true;
                }
                DebugLog.d("Player/widget/WaterFallLayout", "water fall" + " canScrollToUp = " + canPlayMp4);
                if (canPlayMp4){
                    
                    // As with up, the animations are built from the old mSelectPos before the
                    // increment, and the listener then gets code 1.
                    if (mAnimController.isAnimating()) {
                        mAnimController.stopAnim();
                        scrollToUp();
                        mSelectPos++;
                        mAnimController.startAnim();
                        mSelectChangeListener.selectChange(mSelectPos, 1);
                    }
                                       
                }else
                {                   
                    // A refused move shakes the focused view downward instead; focused is never
                    // null on this path.
                    EdgeShakeAnimator.shake(context, focused, FOCUS_DOWN, 500, 3, 4);
                }
            }else{  
     
                    // At the last item, the focused view, when there is one, shakes instead of
                    // moving.
                    if(focused != null){
                        EdgeShakeAnimator.shake(context, focused, FOCUS_DOWN, 500, 3, 4);
                    }      
                
            }
            // Down is always consumed, even when nothing moves.
            return true;
        // Left and right are not consumed: the shake plays only when focus is already at the edge
        // of its row, and the event still reaches normal dispatch.
        case KeyEvent.KEYCODE_DPAD_LEFT:
            if(canMoveFocus(FOCUS_LEFT, focused)) {
            	EdgeShakeAnimator.shake(context, focused, FOCUS_LEFT, 500, 3, 4);
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if(canMoveFocus(FOCUS_RIGHT, focused)) {
            	EdgeShakeAnimator.shake(context, focused, FOCUS_RIGHT, 500, 3, 4);
            }
        }
        
        return dropSuper ? false : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return this.dispatchKeyEvent(event, false);
    }
    
    /**
     * Returns true when the focused view is the first shown child (left) or the last shown child
     * (right) of its direct parent and the selected item allows edge shaking; a true result
     * triggers the shake. A null focus, disabled shaking or any other direction gives false. The
     * parent is cast to ViewGroup.
     */
    private boolean canMoveFocus(int direction, View focused) {
        ViewGroup parent;

        if (focused == null || !isEdgeShakeEnabled()) {
            return false;
        }
        
        parent = (ViewGroup) focused.getParent();
        switch (direction) {
        case FOCUS_LEFT:
            if (getFirstShownChild(parent) == focused) {
                return true;
            }
            break;
        case FOCUS_RIGHT:
            if (getLastShownChild(parent) == focused) {
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Reads enableEdgeShakeAnimation from the mode tagged on the child at mSelectPos. When no
     * child is at that position, it defaults to true.
     */
    private boolean isEdgeShakeEnabled() {
        View selectedItem;
        WaterFallItemMode tag;

        selectedItem = getChildAt(mSelectPos);
        if (selectedItem != null) {
            tag = (WaterFallItemMode) selectedItem.getTag();
            return tag.enableEdgeShakeAnimation;
        }
        return true;
    }
    
    /**
     * Returns the first child, scanning from index 0, whose isShown() is true, meaning it and all
     * of its ancestors are visible. Returns null when no child qualifies.
     */
    private View getFirstShownChild(ViewGroup parent) {
        int size;
        View child;
        
        size = parent.getChildCount();
        for (int i = 0; i < size; i++) {
            child = parent.getChildAt(i);
            if (child.isShown()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Scans from the end: i runs from size down to 1 and reads child i - 1, so index 0 is checked
     * last. Returns null when no child is shown.
     */
    private View getLastShownChild(ViewGroup parent) {
        int size;
        View child;
        
        size = parent.getChildCount();
        for (int i = size; i > 0; i--) {
            child = parent.getChildAt(i - 1);
            if (child.isShown()) {
                return child;
            }
        }       
        return null;
    }
    
    /**
     * Queues the animations for moving the selection down by one while mSelectPos is still the old
     * index p. Item p + 2 becomes the strip, p + 1 grows to the selected size, p shrinks to a
     * title row, and p - mPreloadCount fades out of the preload window. A fresh ScrollAnimator is
     * bound to the shared controller, and the caller starts the controller afterwards.
     */
    public synchronized void scrollToUp() {
        if (DebugLog.isDebug) DebugLog.d("Player/widget/WaterFallLayout", "scrollToUp water fall scrollToUp selectPos=" + mSelectPos);
        ScrollAnimator scrollAnimator = new ScrollAnimator();
        scrollAnimator.init(mAnimController);
        View waterFallItemModeTwo = getChildAt(mSelectPos + 1);
        int contentBottomHeight = 0;
        if (waterFallItemModeTwo != null) {
            // The item about to be selected supplies the strip height for the item after it. The
            // caller's bound keeps p + 1 a real, tagged item.
            contentBottomHeight = ((WaterFallItemMode) waterFallItemModeTwo.getTag()).contentBottomHeight;
            DebugLog.d("Player/widget/WaterFallLayout", "scrollToUp()" + " contentBottomHeight=" + contentBottomHeight);
        }
        // p + 2 may be the spacer, whose tag is null. That case is only logged, and the null mode
        // is passed on.
        View waterFallItemModeThree = getChildAt(mSelectPos + 2);
        
        if (waterFallItemModeThree != null) {
            WaterFallItemMode waterFallItemModeM = (WaterFallItemMode) waterFallItemModeThree.getTag();
            if (waterFallItemModeM == null) {
                DebugLog.d("Player/widget/WaterFallLayout", "waterFallItemModeThree = null selectPos=" + mSelectPos);
            }
            
            // With ATTACH_TAG_AI_RECOGNIZE the new strip collapses to 0. Otherwise it takes the
            // new selection's contentBottomHeight, or mDefaultBottomHeight when that value is not
            // positive.
            if(mAttachTag == ATTACH_TAG_AI_RECOGNIZE) {
                scrollAnimator.scrollUp(waterFallItemModeThree, 0, waterFallItemModeM);
            }else {
                scrollAnimator.scrollUp(waterFallItemModeThree, contentBottomHeight > 0 ? contentBottomHeight : mDefaultBottomHeight, waterFallItemModeM);
            }
        }
        // 2.select 2-3放大缩小
        if (waterFallItemModeTwo != null) {
            WaterFallItemMode waterFallItemMode = (WaterFallItemMode) waterFallItemModeTwo.getTag();
            // The target height matches the selected layout: 44 + contentHeight + 26 + 47 px with
            // the defaults, for example 417 for content 300.
            scrollAnimator.scrollUp(waterFallItemModeTwo, mSelectTitleSize + waterFallItemMode.contentHeight + mTitlePaddingHeight + mItemBottomHeight, mSelectTitleSize, mSelectTitleColor, waterFallItemMode);
        }
        // 1.2-3缩小到1-2
        View waterFallItemModeOne = getChildAt(mSelectPos);
        if (waterFallItemModeOne != null) {
            WaterFallItemMode waterFallItemMode = (WaterFallItemMode) waterFallItemModeOne.getTag();
            // The old selection shrinks to titleHeight, which addContentView or refreshView has
            // already defaulted if it was 0.
            scrollAnimator.scrollUp(waterFallItemModeOne, waterFallItemMode.titleHeight, (float) mDefaultTitleSize, mDefaultTitleColor, waterFallItemMode);
        }
        // 0.第一个条目动画
        if(mSelectPos > 0){
            View firstItemModeZone = getChildAt(mSelectPos - mPreloadCount);
            DebugLog.d("Player/widget/WaterFallLayout", "firstView="+firstItemModeZone);
            if (firstItemModeZone != null) {
                scrollAnimator.scrollUp(firstItemModeZone, 0, mSelectScale);    
            }
        }
    }
    
    /**
     * Queues the animations for moving the selection up by one while mSelectPos is still the old
     * index p. p must be at least 1, which dispatchKeyEvent ensures, since item p - 1 is read
     * directly. Item p - 1 - mPreloadCount re-enters the preload window, p - 1 grows to the
     * selected size, p shrinks to the strip and p + 1 collapses to 0.
     */
    public void scrollToDown() {
        if (DebugLog.isDebug) DebugLog.d("Player/widget/WaterFallLayout", "scrollToDown water fall  scrollToDown selectPos=" + mSelectPos);
        ScrollAnimator scrollAnimator = new ScrollAnimator();
        scrollAnimator.init(mAnimController);
        // At p = 2 the index p - 3 is -1, getChildAt returns null and nothing is restored. The
        // first real restore happens at p = 3, for index 0.
        if ((mSelectPos - 2) >= 0) {
            View zero = getChildAt(mSelectPos - 1 - mPreloadCount);
            if(zero != null) {
                WaterFallItemMode waterFallItemMode = (WaterFallItemMode) zero.getTag();
                scrollAnimator.scrollUp(zero, mSelectScale, waterFallItemMode);
            }
        }
        // The newly selected item's target height is mMarginBottom + mSelectTitleSize +
        // contentHeight: 72 + 44 + 300 = 416 px for content 300.
        View one = getChildAt(mSelectPos - 1);
        WaterFallItemMode waterFallItemMode = (WaterFallItemMode) one.getTag();
        int contentBottomHeight = waterFallItemMode.contentBottomHeight;
        DebugLog.d("Player/widget/WaterFallLayout", "scrollToDown()" + " contentBottomHeight=" + contentBottomHeight);
        
        View two = getChildAt(mSelectPos);
        if(two != null) {
            WaterFallItemMode waterFallItemModeM = (WaterFallItemMode) two.getTag();
            // The old selection becomes the strip, sized from the new selection's
            // contentBottomHeight, or from mDefaultBottomHeight when that value is not positive.
            scrollAnimator.scrollDown(two, contentBottomHeight > 0 ? contentBottomHeight : mDefaultBottomHeight, (float) mDefaultTitleSize, mDefaultTitleColor, waterFallItemModeM);
        }

        // 2.1-2放大缩小
        scrollAnimator.scrollDown(one, mMarginBottom + mSelectTitleSize + waterFallItemMode.contentHeight, mSelectTitleSize, mSelectTitleColor, waterFallItemMode);        
        // 3.最后一个条目动画
        View three = getChildAt(mSelectPos + 1);
        // The old strip item p + 1 collapses to height 0; this child may be the spacer.
        scrollAnimator.scrollUp(three, 0);          
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        super.setClipChildren(clipChildren);
    }

    /**
     * Widens every child invalidation to this layout's full area. The dirty rect is shifted into
     * this view's coordinates the way the framework does, unioned with 0, 0, width, height, and
     * then shifted back, so super's own offset yields the widened rect. Items with clipping off
     * can then have drawing outside a child's bounds repainted.
     */
    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        dirty.offset(location[0] - getScrollX(), location[1] - getScrollY());
        dirty.union(0, 0, this.getWidth(), this.getHeight());
        dirty.offset(this.getScrollX() - location[0], this.getScrollY() - location[1]);

        return super.invalidateChildInParent(location, dirty);
    }
    
    /**
     * Does nothing when isFocued is false. When true, it makes the view focusable, in touch mode
     * as well, before requesting focus, since requestFocus fails on a view that is not focusable.
     */
    public void setFocus(View view, boolean isFocued) {
        if (isFocued) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /**
     * Only stores the index. No view is restyled until refreshData, refreshView, addContent or
     * removeContent runs.
     */
    public void setSelectPos(int selectPos){
        this.mSelectPos = selectPos;
    }
    
    public void setSelectChangeListener(ISelectChangeListener listener){
        this.mSelectChangeListener = listener;
    }
    
    public void setIKeyEventListener(IKeyEventListener listener){
        mIKeyEventListener = listener;
    }
    
    public void setAttachTag(int attachTag) {
        mAttachTag = attachTag;
    }
    
    /**
     * Takes one item out. It finds the mode's list position with indexOf, removes the child at
     * that same position, keeps the view in mRemoveedViews for a later addContent, and removes the
     * mode from the list. Every item from that position on is then restyled, since each one has
     * moved up one place relative to mSelectPos. A null mode, or a mode that is not in the list,
     * changes nothing.
     */
    public void removeContent(WaterFallItemMode itemMode) {
        DebugLog.d("Player/widget/WaterFallLayout", "removeContent() itemMode=" + itemMode);
        if (itemMode == null || ListUtils2.isEmpty(mWaterFallItemModes)) {
            return;
        }
        int index = mWaterFallItemModes.indexOf(itemMode);
        DebugLog.d("Player/widget/WaterFallLayout", "removeContent() index=" + index);
        if (index < 0) {
            DebugLog.e("Player/widget/WaterFallLayout", "removeContent() mWaterFallItemModes has not contains itemMode");
            return;
        }
        LinearLayout view = (LinearLayout) getChildAt(index);
        DebugLog.d("Player/widget/WaterFallLayout", "removeContent() view = " + view);
        if (view != null) {
            mRemoveedViews.put(itemMode, view);
            removeView(view);
        }
        mWaterFallItemModes.remove(itemMode);
        for (int i = index; i < mWaterFallItemModes.size(); i++) {
            WaterFallItemMode waterFallItemMode = mWaterFallItemModes.get(i);
            if(waterFallItemMode == null)
            {
                DebugLog.e("Player/widget/WaterFallLayout", " WaterFallItemMode = null");
                continue;
            }
            refreshView(waterFallItemMode, i);
        }
    }
    
    /**
     * Puts a mode back at index. The index must be below the current list size, so the method
     * cannot append at the end. Null modes, a missing list and modes already in the list are
     * ignored. A view cached by removeContent for this mode is reinserted as it is; otherwise
     * addItemLayout builds a fresh one. Items from index on are then restyled for their new
     * positions.
     */
    public void addContent(WaterFallItemMode itemMode, int index) {
        DebugLog.d("Player/widget/WaterFallLayout", " mWaterFallItemModes index = " + index + "; itemMode = " + itemMode);
        if (itemMode == null || mWaterFallItemModes == null || index >= mWaterFallItemModes.size()) {
            return;
        }
        if(mWaterFallItemModes.contains(itemMode)) {
            DebugLog.d("Player/widget/WaterFallLayout", " mWaterFallItemModes has contains itemMode");
            return;
        }
        mWaterFallItemModes.add(index, itemMode);
        View view = (View) mRemoveedViews.remove(itemMode);
        DebugLog.d("Player/widget/WaterFallLayout", " addContent view = " + view);
        if (view != null) {
            this.addView(view, index);
        } else {
            addItemLayout(itemMode, index);
        }
        
        for (int i = index; i < mWaterFallItemModes.size(); i++) {
            WaterFallItemMode waterFallItemMode = mWaterFallItemModes.get(i);
            if(waterFallItemMode == null)
            {
                DebugLog.e("Player/widget/WaterFallLayout", " WaterFallItemMode = null");
                continue;
            }
            refreshView(waterFallItemMode, i);
        }
    }
    
    /**
     * Releases every cached removed view: its content view is detached from the frame, then the
     * item view's own children are removed, and the cache is emptied. Detaching lets those content
     * views be attached elsewhere, and addContent can no longer reuse these views.
     */
    public void clearData() {
        if (mRemoveedViews != null) {
            Iterator iterator = mRemoveedViews.keySet().iterator();
            while (iterator.hasNext()) {
                WaterFallItemMode removeedItemMode = (WaterFallItemMode) iterator.next();
                View view = (View) mRemoveedViews.get(removeedItemMode);
                DebugLog.d("Player/widget/WaterFallLayout", " clearData view = " + view);
                if (view != null) {
                    FrameLayout llContent = (FrameLayout) view.findViewById(CONTENT_VIEW_TAG);
                    llContent.removeAllViews();
                    ((ViewGroup) view).removeAllViews();
                }
            }
            mRemoveedViews.clear();
        }
    }
}
