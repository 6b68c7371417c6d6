/*
 * Public fields filled by the caller, then checked by isValid before use.
 */
package com.norlelor.video.widget.episode;

/**
 * Sizes of an episode list's items. Widths and heights are in pixels, text sizes are dimension
 * resources; a parent height or text size of 0 takes the child's.
 */
public class DimensParamBuilder {
    public int childTextSizeRes;
    public int childWidth;
    public int childHeight;
    public int spacing;
    public int parentHeight;
    public int parentTextSizeRes;
    public int iconSize;
    public ParentLayoutMode layoutMode = ParentLayoutMode.SINGLE_CHILD_WIDTH;

    /**
     * Requires a text size, a positive child width and height, a non-negative gap and a layout
     * mode; parent fields may be 0.
     */
    boolean isValid() {
        return childTextSizeRes != 0 && childWidth > 0 && childHeight > 0 && spacing >= 0 && layoutMode != null;
    }
}
