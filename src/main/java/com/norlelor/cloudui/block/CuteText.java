/*
 * Draws a single line of text inside the block's rectangle, clipped to it, using the focus colour
 * while the view has focus. marginBottom can pin the block to the view's bottom instead of its
 * style y.
 */
package com.norlelor.cloudui.block;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.cloudui.CloudView;
import com.norlelor.cloudui.utils.ColorUtils;

/**
 * Text block. Style keys beside Cute's: "font_size", "font_color" and "focus_font_color" (used
 * while the view is focused, when set).
 */
public class CuteText extends Cute {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text;
    private int fontColor;
    private int focusFontColor;
    /**
     * Distance from the view's bottom to the block's, or -1 to place the block at its y.
     */
    private int marginBottom = -1;

    public CuteText(CloudView parent, JSONObject style) {
        super(parent, style);
        // 24 is the size when font_size is absent, in pixels as Paint takes it.
        this.paint.setTextSize(style.containsKey("font_size") ? style.getIntValue("font_size") : 24);
        this.fontColor = ColorUtils.parseColor(style.getString("font_color"));
        // A missing or unparsable focus colour gives 0, which draw treats as unset.
        this.focusFontColor = ColorUtils.parseColor(style.getString("focus_font_color"));
    }

    public String getText() {
        return this.text == null ? null : this.text.toString();
    }

    /**
     * Lines the text takes when wrapped at the block's width; 0 without text.
     */
    public int getRealLineCount() {
        // A zero or negative width gives 0 rather than being divided by.
        if (this.text == null || this.text.length() == 0 || this.width <= 0) {
            return 0;
        }
        // Estimates lines as the text's total width over the block's width, rounded up: 250 px of
        // text in a 100 px block gives 3. Word breaks are not counted.
        return (int) Math.ceil(this.paint.measureText(this.text, 0, this.text.length()) / this.width);
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        this.parent.invalidate();
    }

    public void setText(CharSequence text) {
        this.text = text;
        this.parent.invalidate();
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
        this.parent.invalidate();
    }

    public void setFocusFontColor(int focusFontColor) {
        this.focusFontColor = focusFontColor;
        this.parent.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.text == null || this.text.length() == 0) {
            return;
        }
        // A focus colour of 0 falls back to fontColor, so fully transparent can't be picked as the
        // focus colour.
        this.paint.setColor(this.parent.isFocused() && this.focusFontColor != 0 ? this.focusFontColor : this.fontColor);
        // With content height 200, marginBottom 10 and height 40, top is 150.
        int top = this.marginBottom < 0 ? this.y : this.parent.getContentHeight() - this.marginBottom - this.height;
        canvas.save();
        // Clipping stops long text at the block's edges; the text is never wrapped.
        canvas.clipRect(this.x, top, this.x + this.width, top + this.height);
        // ascent is negative, so subtracting it puts the baseline below top: top 150 with ascent
        // -20 gives baseline 170.
        canvas.drawText(this.text, 0, this.text.length(), this.x, top - this.paint.ascent(), this.paint);
        canvas.restore();
    }
}
