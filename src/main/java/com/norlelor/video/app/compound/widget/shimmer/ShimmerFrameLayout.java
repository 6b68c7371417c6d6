/*
 * Draws a ShimmerDrawable on top of this layout's children. The shimmer settings come from XML
 * attributes, or from the default builder when there are none. The drawable's bounds are set to
 * the view size on start and while started, and are emptied on stop. Attaching to a window asks
 * the drawable to maybe start, and detaching stops it. setShimmer also switches the view between a
 * hardware layer and no layer, depending on the settings.
 */
package com.norlelor.video.app.compound.widget.shimmer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norlelor.video.app.compound.R;

/**
 * FrameLayout that paints a ShimmerDrawable over its children. The drawable's bounds follow start
 * and stop, and follow layout while the shimmer is started.
 */
public class ShimmerFrameLayout extends FrameLayout {
    /**
     * Given to the hardware layer in setShimmer, so each switch to a hardware layer reuses this
     * one instance.
     */
    private final Paint paint;
    /**
     * Owned by this view: its callback is this layout, and verifyDrawable accepts it, so its
     * invalidations redraw the view.
     */
    private final ShimmerDrawable shimmerDrawable;

    public ShimmerFrameLayout(Context context) {
        super(context);
        this.paint = new Paint();
        this.shimmerDrawable = new ShimmerDrawable();
        init(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.shimmerDrawable = new ShimmerDrawable();
        init(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();
        this.shimmerDrawable = new ShimmerDrawable();
        init(context, attrs);
    }

    @TargetApi(21)
    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.paint = new Paint();
        this.shimmerDrawable = new ShimmerDrawable();
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Clears the will-not-draw flag so the draw pass of this layout is not skipped.
        setWillNotDraw(false);
        // Lets the drawable's invalidation requests reach this view; verifyDrawable below must
        // also match it.
        this.shimmerDrawable.setCallback(this);
        if (attrs == null) {
            setShimmer(new Shimmer.Builder().build());
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout, 0, 0);
        try {
            // The colored builder is used only when shimmer_colored is present and true; a missing
            // or false value falls back to the plain builder. consumeAttributes reads the other
            // settings from this array before it is recycled.
            setShimmer(((!a.hasValue(R.styleable.ShimmerFrameLayout_shimmer_colored) || !a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_colored, false)) ? new Shimmer.Builder() : new Shimmer.ColoredBuilder()).consumeAttributes(a).build());
        } finally {
            // Runs in finally, so the array is returned even if building the shimmer throws.
            a.recycle();
        }
    }

    public ShimmerFrameLayout setShimmer(@Nullable Shimmer shimmer) {
        this.shimmerDrawable.setShimmer(shimmer);
        // A null shimmer or one without the hardware flag gets no layer. Otherwise the hardware
        // layer uses the shared paint.
        if (shimmer == null || !shimmer.useHardwareLayer) {
            setLayerType(LAYER_TYPE_NONE, null);
        } else {
            setLayerType(LAYER_TYPE_HARDWARE, this.paint);
        }
        return this;
    }

    public void startShimmer() {
        // Bounds come from the current size; a call before layout gets them from onLayout.
        this.shimmerDrawable.setBounds(0, 0, getWidth(), getHeight());
        this.shimmerDrawable.startShimmer();
    }

    public void stopShimmer() {
        this.shimmerDrawable.stopShimmer();
        // Empty bounds stay in place until the next start, because onLayout resizes only a started
        // shimmer.
        this.shimmerDrawable.setBounds(0, 0, 0, 0);
    }

    public boolean isShimmerStarted() {
        return this.shimmerDrawable.isShimmerStarted();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The check keeps a stopped shimmer at its empty bounds across layouts.
        if (this.shimmerDrawable.isShimmerStarted()) {
            this.shimmerDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The drawable decides whether to start; onDetachedFromWindow undoes this by stopping and
        // emptying the bounds.
        this.shimmerDrawable.maybeStartShimmer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopShimmer();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw, so the shimmer covers the children.
        this.shimmerDrawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Without this match, the view ignores invalidations from its own shimmer drawable.
        return super.verifyDrawable(who) || who == this.shimmerDrawable;
    }
}
