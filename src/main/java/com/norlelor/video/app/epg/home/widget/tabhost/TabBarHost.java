/*
 * Horizontal LinearLayout of tabs that records a tab's index each time focus enters that tab, and
 * can later hand focus back to a tab by index.
 */
package com.norlelor.video.app.epg.home.widget.tabhost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs. It remembers which tab held focus last, so that focus can come back to it.
 */
public class TabBarHost extends LinearLayout {
    /**
     * Starts at 0, so before any tab has had focus the first tab counts as the last one focused.
     */
    private int focusChildIndex = 0;

    public TabBarHost(Context context) {
        this(context, null);
    }

    public TabBarHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // child is the direct child that holds or contains the focused view, so the index is the
        // tab's position in the bar.
        focusChildIndex = indexOfChild(child);
    }

    public int getFocusChildIndex() {
        return focusChildIndex;
    }

    /**
     * Gives focus to the tab at index; an index with no tab changes nothing.
     */
    public void requestChildFocus(int index) {
        // getChildAt returns null for an index out of range, including -1.
        View child = getChildAt(index);
        if (child != null) {
            child.requestFocus();
        }
    }
}
