package com.norlelor.video.lib.share.common.widget;

import com.norlelor.video.lib.share.R;

/**
 * Draws the focus effect of item views from the tags they carry.
 */
public class FocusAnimationHelper {
    /** Theme of the page the item is in. */
    public static final int TAG_THEME = R.id.share_focus_tag_theme;
    /** Rect the focus drawable reaches out of the view, or null. */
    public static final int TAG_FOCUS_PADDING = R.id.share_focus_tag_padding;
    /** Name of the focus drawable. */
    public static final int TAG_FOCUS_RES = R.id.share_focus_tag_res;
    /** Distance the title moves down on focus. */
    public static final int TAG_TITLE_OFFSET = R.id.share_focus_tag_title_offset;
    /** Margin of a circle item's focus ring. */
    public static final int TAG_CIRCLE_MARGIN = R.id.share_focus_tag_circle_margin;
}
