/*
 * Base of the drawable blocks. It reads the shared geometry once from the style and keeps
 * visibility as the only field that can change, redrawing the owning view when it does. Subclasses
 * draw at x, y with size width by height.
 */
package com.norlelor.cloudui.block;

import android.graphics.Canvas;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.cloudui.CloudView;

/**
 * One block that a CloudView draws, placed and sized by its style: "id", "x", "y", "w", "h" and
 * "visible" (1 shown, 0 hidden).
 */
public abstract class Cute {
    protected final CloudView parent;
    private final String id;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private int visible;

    protected Cute(CloudView parent, JSONObject style) {
        this.parent = parent;
        // id is null when the style lacks it, and such a block can't be found by getCute.
        this.id = style.getString("id");
        this.x = style.getIntValue("x");
        this.y = style.getIntValue("y");
        this.width = style.getIntValue("w");
        this.height = style.getIntValue("h");
        // Without a visible key the block is shown; with one, its number is used as it is.
        this.visible = style.containsKey("visible") ? style.getIntValue("visible") : 1;
    }

    public String getId() {
        return this.id;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getVisible() {
        return this.visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
        // invalidate makes the view draw again, and onDraw reads the new visibility.
        this.parent.invalidate();
    }

    /**
     * Lets go of what the block holds when its view is recycled.
     */
    public void recycle() {
    }

    public abstract void draw(Canvas canvas);
}
