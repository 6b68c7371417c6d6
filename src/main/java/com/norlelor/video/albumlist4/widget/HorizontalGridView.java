package com.norlelor.video.albumlist4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row of items that scrolls the focused item's centre to its focus place, an x offset
 * within the view, as far as the row can scroll (not before its start, nor past its last item
 * and the right padding).
 */
public class HorizontalGridView extends LinearLayout {
    private int focusPlace = -1;

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    /**
     * The focused item's centre goes halfway between start and end; -1 leaves the row unscrolled.
     */
    public void setFocusPlace(int start, int end) {
        focusPlace = start < 0 || end < 0 ? -1 : (start + end) / 2;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (focusPlace >= 0) {
            int centre = child.getLeft() + child.getWidth() / 2;
            int maxScroll = getChildAt(getChildCount() - 1).getRight() + getPaddingRight() - getWidth();
            scrollTo(Math.max(0, Math.min(centre - focusPlace, maxScroll)), 0);
        }
    }
}
