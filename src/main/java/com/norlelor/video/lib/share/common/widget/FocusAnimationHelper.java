/*
 * Defines the tag keys that item views carry for their focus effect, and records focus state on a
 * view under FOCUS_TAG_KEY. The helper holds no fields, so one instance serves every caller.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.view.View;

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
    /** Focus state of the item: 1 while its focus effect shows, 0 otherwise. */
    public static final int FOCUS_TAG_KEY = R.id.share_focus_tag_state;
    /**
     * Another name for the same key, so reading either one gives the same tag.
     */
    public static final int TAG_KEY_FOCUS_STATE = FOCUS_TAG_KEY;
    /** Marks, with TAG_FOCUS_VALUE, a view whose focus effect this helper draws. */
    public static final int TAG_FOCUS_KEY = R.id.share_focus_tag_key;
    public static final String TAG_FOCUS_VALUE = "focus_animation";

    private static final FocusAnimationHelper INSTANCE = new FocusAnimationHelper();

    /**
     * The helper of the page that the context belongs to; it keeps no state, so all pages share
     * one.
     */
    public static FocusAnimationHelper get(Context context) {
        // The context is not read; every call returns the same instance.
        return INSTANCE;
    }

    public void onFocusGained(View view) {
        // The tag is stored as a boxed Integer, so readers compare it as 1 or 0 rather than as a
        // boolean. onFocusLost writes 0 under the same key.
        view.setTag(FOCUS_TAG_KEY, 1);
    }

    public void onFocusLost(View view) {
        view.setTag(FOCUS_TAG_KEY, 0);
    }
}
