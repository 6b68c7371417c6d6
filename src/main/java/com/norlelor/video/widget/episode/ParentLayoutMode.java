/*
 * Read from DimensParamBuilder.layoutMode, which defaults to SINGLE_CHILD_WIDTH.
 */
package com.norlelor.video.widget.episode;

/**
 * Width of the parent (page title) items: one child item, or two children and the gap between.
 */
public enum ParentLayoutMode {
    SINGLE_CHILD_WIDTH,
    DOUBLE_CHILD_WIDTH
}
