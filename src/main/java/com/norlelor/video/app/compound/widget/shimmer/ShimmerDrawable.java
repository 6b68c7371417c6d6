/*
 * Paints a Shimmer's gradient band over its bounds and moves the band with an endless 0-to-1
 * ValueAnimator. Each animation frame invalidates the drawable, and draw turns the animator's
 * value into the band's x position. setShimmer replaces the animator and keeps its running state.
 * startShimmer runs only once the drawable has a callback, which is set when it is attached to a
 * view.
 */
package com.norlelor.video.app.compound.widget.shimmer;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a Shimmer over its bounds; the band's place follows a repeating animator.
 */
public class ShimmerDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame asks for a redraw; without this line the band would stay still even while
            // the animator runs.
            invalidateSelf();
        }
    };
    private Shimmer shimmer;
    private ValueAnimator animator;

    public void setShimmer(Shimmer shimmer) {
        // Read before the old animator is cancelled, so a shimmer that was running restarts on the
        // new settings while a stopped one stays stopped.
        boolean started = isShimmerStarted();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        this.shimmer = shimmer;
        if (shimmer != null) {
            // DST_IN keeps what is already drawn only where the paint has alpha, so an alpha
            // shimmer masks the content below it; a colored shimmer paints normally over it.
            paint.setXfermode(shimmer.alphaShimmer ? new PorterDuffXfermode(PorterDuff.Mode.DST_IN) : null);
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(shimmer.duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(updateListener);
            if (started) {
                animator.start();
            }
        }
        invalidateSelf();
    }

    public void startShimmer() {
        // It will not start twice, and it does not start while no view owns the drawable.
        if (animator != null && !animator.isStarted() && getCallback() != null) {
            animator.start();
        }
    }

    public void stopShimmer() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public boolean isShimmerStarted() {
        return animator != null && animator.isStarted();
    }

    /** Starts a shimmer that asks to start by itself. */
    public void maybeStartShimmer() {
        if (shimmer != null && shimmer.autoStart) {
            startShimmer();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // With no shimmer, or with zero-size bounds, nothing is painted.
        if (shimmer == null || bounds.isEmpty()) {
            return;
        }
        float progress = animator == null ? 0f : (Float) animator.getAnimatedValue();
        int width = bounds.width();
        // The band spans one bounds width and travels two widths: with bounds 0..200 and progress
        // 0.25 the gradient runs from -100 to 100 with the highlight at 0, and at progress 0 or 1
        // it lies fully outside the bounds.
        float left = bounds.left - width + 2 * width * progress;
        // A new gradient is built on every frame; CLAMP fills everything outside the band with the
        // base colour.
        paint.setShader(new LinearGradient(left, 0, left + width, 0,
                new int[]{shimmer.baseColor, shimmer.highlightColor, shimmer.baseColor}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
