/*
 * A custom view built from a JSON style. setStyle creates one block per entry, and the view
 * measures itself to the style's size. onDraw asks each visible block to draw itself in list
 * order, so later blocks paint over earlier ones. Callers look blocks up by id to set text or
 * images, and the blocks invalidate this view when they change. recycle lets image blocks drop
 * their drawables, and setStyle runs it before replacing the blocks.
 */
package com.norlelor.cloudui;

import android.content.Context;
import android.graphics.Canvas;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;

import java.util.ArrayList;
import java.util.List;

/**
 * A view drawn from blocks that a style describes: {"w", "h", "cutes": [{"type": "image" or
 * "text", "id", ...}]}. Blocks are found by their id.
 */
public class CloudView extends android.view.View {
    /**
     * Kept in style order, which is also the drawing order.
     */
    protected final List<Cute> cutes = new ArrayList<Cute>();
    private int styleWidth;
    private int styleHeight;

    public CloudView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /**
     * Replaces the blocks with those of style; null leaves none.
     */
    public void setStyle(JSONObject style) {
        // Old blocks are recycled before they are dropped, so image blocks report their drawables
        // to their listeners.
        recycle();
        this.cutes.clear();
        // fastjson's getIntValue reads a missing w or h as 0.
        this.styleWidth = style == null ? 0 : style.getIntValue("w");
        this.styleHeight = style == null ? 0 : style.getIntValue("h");
        JSONArray blocks = style == null ? null : style.getJSONArray("cutes");
        for (int i = 0; blocks != null && i < blocks.size(); i++) {
            JSONObject block = blocks.getJSONObject(i);
            // Any type other than "image", a missing one included, makes a text block.
            this.cutes.add("image".equals(block.getString("type")) ? new CuteImage(this, block) : new CuteText(this, block));
        }
        // Layout is requested because onMeasure reads the style's size.
        requestLayout();
        invalidate();
    }

    private Cute getCute(String id) {
        for (Cute cute : this.cutes) {
            // The first block with the id wins; blocks without an id never match.
            if (cute.getId() != null && cute.getId().equals(id)) {
                return cute;
            }
        }
        return null;
    }

    public CuteImage getCuteImage(String id) {
        Cute cute = getCute(id);
        // Null when no block has the id or when that block is a text block.
        return cute instanceof CuteImage ? (CuteImage) cute : null;
    }

    public CuteText getCuteText(String id) {
        Cute cute = getCute(id);
        return cute instanceof CuteText ? (CuteText) cute : null;
    }

    /**
     * The size inside the padding once laid out, else the style's.
     */
    public int getContentWidth() {
        // A 300 px wide view with 10 px padding on each side gives 280. Before layout, getWidth is
        // 0 and the style's w is used.
        return getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight() : this.styleWidth;
    }

    public int getContentHeight() {
        return getHeight() > 0 ? getHeight() - getPaddingTop() - getPaddingBottom() : this.styleHeight;
    }

    /**
     * Lets the blocks go of their images.
     */
    public void recycle() {
        for (Cute cute : this.cutes) {
            cute.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an EXACTLY spec override the style's size and caps it at an AT_MOST
        // limit.
        setMeasuredDimension(resolveSize(this.styleWidth, widthMeasureSpec), resolveSize(this.styleHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Cute cute : this.cutes) {
            // Only a visible value of exactly 1 draws; any other number hides the block.
            if (cute.getVisible() == 1) {
                cute.draw(canvas);
            }
        }
    }
}
