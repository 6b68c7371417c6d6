/*
 * Draws one drawable in the block's rectangle: the image the caller set, or the style's default
 * until one is set, clipped to a circle when asked. When a set image is replaced or cleared, a
 * listener is told of the old one so its owner can release it; the default drawable is never
 * reported.
 */
package com.norlelor.cloudui.block;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.cloudui.CloudView;

/**
 * Image block. Style keys beside Cute's: "default" (name of the drawable shown until an image is
 * set) and "clip_type" (1 clips the image to a circle).
 */
public class CuteImage extends Cute {
    private final int clipType;
    private final Drawable defaultDrawable;
    private Drawable drawable;
    private OnDrawableClearListener onDrawableClearListener;

    /**
     * Told of a drawable that the block lets go of.
     */
    public interface OnDrawableClearListener {
        void onDrawableClear(Drawable drawable);
    }

    public CuteImage(CloudView parent, JSONObject style) {
        super(parent, style);
        this.clipType = style.getIntValue("clip_type");
        Context context = parent.getContext();
        String name = style.getString("default");
        // getIdentifier returns 0 for an unknown name, which leaves the block without a default.
        int resId = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        this.defaultDrawable = resId == 0 ? null : context.getResources().getDrawable(resId);
    }

    public int getClipType() {
        return this.clipType;
    }

    public Drawable getDefaultDrawable() {
        return this.defaultDrawable;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public void setOnDrawableClearListener(OnDrawableClearListener listener) {
        this.onDrawableClearListener = listener;
    }

    public void setDrawable(Drawable drawable) {
        Drawable old = this.drawable;
        this.drawable = drawable;
        // The listener hears only of a non-null, non-default drawable that a different one
        // replaces. Setting the same drawable again, or replacing null, reports nothing.
        if (old != null && old != drawable && old != this.defaultDrawable && this.onDrawableClearListener != null) {
            this.onDrawableClearListener.onDrawableClear(old);
        }
        this.parent.invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        // Null clears the image, so the default shows again.
        setDrawable(bitmap == null ? null : new BitmapDrawable(this.parent.getResources(), bitmap));
    }

    @Override
    public void recycle() {
        // Clearing reports the current image to the listener; this is how CloudView.recycle lets
        // images go.
        setDrawable(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Falls back to the default; with neither, nothing is drawn.
        Drawable shown = this.drawable != null ? this.drawable : this.defaultDrawable;
        if (shown == null) {
            return;
        }
        // save and restore keep the circle clip from reaching blocks drawn later.
        canvas.save();
        if (this.clipType == 1) {
            Path circle = new Path();
            // Centres the circle in the block with a radius of half the shorter side: x=0, y=0,
            // w=200, h=100 gives centre (100, 50) and radius 50.
            circle.addCircle(this.x + this.width / 2f, this.y + this.height / 2f, Math.min(this.width, this.height) / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        // Bounds are set on every draw, so the drawable fills the block whatever bounds it had
        // before.
        shown.setBounds(this.x, this.y, this.x + this.width, this.y + this.height);
        shown.draw(canvas);
        canvas.restore();
    }
}
