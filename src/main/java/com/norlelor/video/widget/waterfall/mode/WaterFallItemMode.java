/*
 * Plain data holder for one item; ScrollAnimator reads titleHeight, contentHeight and titleView to
 * size an item and to decide when its content shows.
 */
package com.norlelor.video.widget.waterfall.mode;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * One item of a WaterFallLayout: its title, its content view and their sizes in pixels.
 */
public class WaterFallItemMode {
    public String titleString;
    /** Height while the item shows only its title; 0 takes title size plus the item gap. */
    public int titleHeight;
    public int titleLeftPadding;
    /** Set by the layout to the title view it made. */
    public TextView titleView;
    public View contentView;
    /**
     * Zero marks an item with no content; ScrollAnimator then does not reveal the content when
     * scrolling down.
     */
    public int contentHeight;
    /** Height of the next item while this one is selected; 0 takes the layout's default. */
    public int contentBottomHeight;
    public Drawable defaultIvTitleDrawable;
    public int defaultTitleIvWidth;
    public int defaultTitleIvHeight;
    /** Title icon while selected, square of selectTitleIvWidth. */
    public Drawable selectIvTitleDrawable;
    public int selectTitleIvWidth;
    /**
     * Starts true for each new item, so it must be cleared per item to turn it off.
     */
    public boolean enableEdgeShakeAnimation = true;
}
