/*
 * A horizontal grid view that, when asked, waits for the next global layout and then works out a
 * focus position and right padding from its own width, its first child's width and an item margin.
 * setCentreItemFocus stores the margin on the one shared listener and registers it with the view
 * tree observer. The listener does the work on the next layout and then unregisters itself, while
 * release unregisters it if it has not yet run. The listener holds the view only through a weak
 * reference.
 */
package com.norlelor.video.player.feature.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.norlelor.video.albumlist4.widget.HorizontalGridView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.ref.WeakReference;

public class PlayerHorizontalGridView extends HorizontalGridView {
    private final String logTag;
    private CentreFocusListener centreListener;
    
    public PlayerHorizontalGridView(Context context) {
        this(context, null);
    }
    
    public PlayerHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerHorizontalGridView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // The hex hash code tells the log lines of separate instances apart.
        logTag = "Player/ui/PlayerHorizontalGridView@" + Integer.toHexString(hashCode());
        
        initListener();
    }
    
    private void initListener() {
        centreListener = new CentreFocusListener(logTag, this);
    }
    
    /**
     * The margin must be set before the listener runs, because onGlobalLayout reads it then;
     * itemWidth plus itemMargin must be non-zero, or the modulo and division in the listener throw
     * ArithmeticException.
     */
    public void setCentreItemFocus(int itemMargin) {
        LogUtils.d(logTag, "setFocusLocation itemMargin = ", itemMargin);
        ViewTreeObserver vto = getViewTreeObserver(); 
        
        centreListener.setItemMargin(itemMargin);
        vto.addOnGlobalLayoutListener(centreListener);
    }
    
    private void updatePaddingRight(int width, int itemWidth, int itemMargin) {
        // The padding is the unused space left after the last whole slot, plus one margin; e.g.
        // width 1000, itemWidth 200, margin 20 gives 1000 % 220 = 120, plus 20, so 140.
        int paddingRight = width % (itemWidth + itemMargin) + itemMargin; 
        LogUtils.d(logTag, "setHorizontalGridViewPadding paddingRight = ", paddingRight);
        // Left, top and bottom padding are reset to 0 here, not kept.
        setPadding(0, 0, paddingRight, 0);  
    }
    
    public void release() {
        LogUtils.d(logTag, "release()");
        // Stops a registered listener that has not fired yet from running after this view is
        // released.
        getViewTreeObserver().removeGlobalOnLayoutListener(centreListener);
    }
    
    /**
     * Once laid out, places the focus on the middle visible item and pads the
     * right edge so the items line up; then removes itself.
     */
    private static class CentreFocusListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private String logTag;
        /**
         * A weak reference, so being registered with the tree observer does not keep the view from
         * being collected.
         */
        private WeakReference<PlayerHorizontalGridView> viewRef;
        /**
         * The gap between items, in the same units as the view and child widths.
         */
        private int itemMargin;
        
        public CentreFocusListener(String logTag, PlayerHorizontalGridView view) {
            this.logTag = logTag;
            viewRef = new WeakReference<PlayerHorizontalGridView>(view);
        }
        public void setItemMargin(int margin) {
            itemMargin = margin;
        }

        public void onGlobalLayout() {
            if (viewRef != null) {
                PlayerHorizontalGridView view = viewRef.get();
                if (view != null) {
                    int width = view.getWidth();
                    if (width != 0) {
                        LogUtils.d(logTag, "width = ", width);
                        if (view.getChildCount() > 0) {
                            int itemWidth = view.getChildAt(0).getWidth();
                            LogUtils.d(logTag, "itemWidth = ", itemWidth);
                            
                            // Count is the number of item slots that cover the width, rounded up;
                            // e.g. width 1000, slot 220 gives 4 with remainder 120, so count
                            // becomes 5.
                            float remainder = width % (itemMargin + itemWidth);
                            int count = width / (itemMargin + itemWidth);
                            if (remainder > 0) {
                                count = count + 1;
                            }
                            LogUtils.d(logTag, "count = ", count);
                            
                            // Temp ends up as the zero-based index of the middle slot, ceil(count
                            // / 2) - 1; count 5 gives 2, and count 4 gives 1, the left one of the
                            // two middle slots.
                            int temp = 0;
                            if(count % 2 == 0){
                                temp = count / 2 ;
                            }else {
                                temp = count / 2 + 1;
                            }
                            temp = temp - 1;
                            // The offset of that slot's centre from the left edge; with index 2,
                            // slot 220 and itemWidth 200 it is 440 + 100 = 540.
                            int centrePlace = temp * (itemMargin + itemWidth) + itemWidth / 2;
                            LogUtils.d(logTag, "centrePlace = ", centrePlace);
                            view.setFocusPlace(centrePlace, centrePlace);
                            view.updatePaddingRight(width, itemWidth, itemMargin);  
                        }
                    }
                    // This runs whenever the view still exists, even if the width was 0 or there
                    // were no children, so the centring is tried only on the first layout after
                    // registration.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        }
    }
}
