/*
 * A PopupWindow that holds one centered, single-line TextView and shows a text hint relative to an
 * anchor view. The two constructors differ in look: one takes a fixed width and background, the
 * other takes styling and a character limit from PopWindowParams. Every show sets and trims the
 * text, then either moves an open popup or opens it as a dropdown from the anchor, so repeated
 * calls reuse one window. The nested HintInfo and HintStyle are plain holders for a hint text and
 * its look.
 */
package com.norlelor.video.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlelor.video.widget.episode.PopWindowParams;

import java.lang.ref.WeakReference;

/**
 * One-line text hint shown in a popup next to an item: under it (DROPDOWN) or over it (DROPUP).
 */
public class ItemPopupWindow extends PopupWindow {
    public enum VerticalPosition {
        DROPDOWN,
        DROPUP
    }

    private final TextView textView;
    /**
     * The most characters shown before an ellipsis. At 0, the default with the first constructor,
     * the full text is shown.
     */
    private int maxNum;

    /**
     * The width is in pixels or a LayoutParams constant, and a backgroundResId of 0 keeps the
     * default background.
     */
    public ItemPopupWindow(Context context, int width, int backgroundResId) {
        super(context);
        textView = createText(context, backgroundResId);
        setWidth(width);
    }

    /**
     * Text size (px), colour, background and the most characters shown come from the params.
     */
    public ItemPopupWindow(Context context, PopWindowParams params) {
        super(context);
        textView = createText(context, params.getBg());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.getSize());
        textView.setTextColor(params.getColor());
        maxNum = params.getMaxNum();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Also installs the text as the popup's content and fixes the popup's height and focus, so it
     * runs inside each constructor before anything is shown. Not focusable, so the popup leaves
     * key focus with the views beneath it.
     */
    private TextView createText(Context context, int backgroundResId) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        if (backgroundResId != 0) {
            text.setBackgroundResource(backgroundResId);
        }
        setContentView(text);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        return text;
    }

    private void setHint(String hint) {
        // The hint must be non-null. Example: maxNum 4 and "Episode" give "Epis…", while a hint of
        // exactly 4 characters stays whole.
        if (maxNum > 0 && hint.length() > maxNum) {
            hint = hint.substring(0, maxNum) + "…";
        }
        textView.setText(hint);
    }

    public void show(View anchor, String hint, VerticalPosition position) {
        // Without a window token the anchor is not attached and showing would throw, so the call
        // is ignored.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        setHint(hint);
        int yOffset = 0;
        if (position == VerticalPosition.DROPUP) {
            // The text is measured unconstrained because the popup may not be laid out yet, and
            // its height is needed before showing.
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // A dropdown sits under the anchor, so lifting it by the anchor's height plus its own
            // puts it just above. Example: a 60 px anchor and 40 px text give -100.
            yOffset = -(anchor.getHeight() + textView.getMeasuredHeight());
        }
        showOrUpdate(anchor, yOffset);
    }

    /**
     * Shows the hint under the anchor, moved down by {@code yOffset} (up when negative). Nothing
     * shows once the anchor is gone.
     */
    public void show(WeakReference<View> anchorRef, String hint, int yOffset) {
        View anchor = anchorRef == null ? null : anchorRef.get();
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        setHint(hint);
        showOrUpdate(anchor, yOffset);
    }

    private void showOrUpdate(View anchor, int yOffset) {
        if (isShowing()) {
            // Width and height of -1 keep the current size; only the anchor and offset change.
            update(anchor, 0, yOffset, -1, -1);
        } else {
            // The x offset is always 0, so the popup lines up with the anchor's left edge.
            showAsDropDown(anchor, 0, yOffset);
        }
    }

    /**
     * Holds a hint text; getHint and getText return the same value.
     */
    public static class HintInfo {
        private final String hint;

        public HintInfo(String hint) {
            this.hint = hint;
        }

        public String getHint() {
            return hint;
        }

        public String getText() {
            return hint;
        }
    }

    /**
     * Look of the hint window: a dimension resource for its width and a background drawable.
     */
    public static class HintStyle {
        private final int widthResId;
        private final int backgroundResId;

        public HintStyle(int widthResId, int backgroundResId) {
            this.widthResId = widthResId;
            this.backgroundResId = backgroundResId;
        }

        public int getWidthResId() {
            return widthResId;
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        /**
         * The style's size resource under the name the player's scroll view reads it by.
         */
        public int getTextSizeRes() {
            return widthResId;
        }

        public int getBackgroundRes() {
            return backgroundResId;
        }
    }
}
