/*
 * Static helpers that run property animations on a view. shake moves the view's translation along
 * the focus axis under a cycle interpolator, so the view swings and comes back. zoomAnimation
 * scales both axes together to a ratio or back to 1, optionally lifting the view above its
 * siblings first. Each call starts a new animator at once; nothing is cancelled or kept.
 */
package com.norlelor.video.widget.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.CycleInterpolator;

/**
 * Focus animations of the widgets: the zoom of a focused item, and the shake that tells the user
 * focus has reached an edge.
 */
public class EdgeShakeAnimator {
    private static final float ZOOM_SCALE = 1.1f;

    /** The scale a focused item zooms to by default. */
    public static float getZoomScale() {
        return ZOOM_SCALE;
    }

    /**
     * Shakes the view along the axis of the focus direction: {@code cycles} swings of
     * {@code amplitudeDp} each way within {@code duration} ms.
     */
    public static void shake(Context context, View view, int direction, long duration, float cycles, float amplitudeDp) {
        if (view == null) {
            return;
        }
        // Any other direction, such as left or right, shakes horizontally.
        boolean vertical = direction == View.FOCUS_UP || direction == View.FOCUS_DOWN;
        // Example: 4 dp on a density-2 screen gives 8 px.
        float amplitude = amplitudeDp * context.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, vertical ? View.TRANSLATION_Y : View.TRANSLATION_X, 0, amplitude);
        // CycleInterpolator follows a sine, so the offset swings between plus and minus the
        // amplitude. With whole or half cycles it ends at 0, leaving the view where it started.
        animator.setInterpolator(new CycleInterpolator(cycles));
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Zooms the view to {@code ratio} on focus gain and back to 1 on loss. With
     * {@code bringToFront} a zoomed view is drawn over its neighbours.
     */
    public static void zoomAnimation(View view, boolean gainFocus, float ratio, int duration, boolean bringToFront, Animator.AnimatorListener listener) {
        // Losing focus always animates back to 1, whatever the ratio.
        float scale = gainFocus ? ratio : 1f;
        if (gainFocus && bringToFront) {
            ViewParent parent = view.getParent();
            // bringToFront reorders the parent's children, and invalidating the parent redraws
            // them in the new order.
            view.bringToFront();
            if (parent instanceof View) {
                ((View) parent).invalidate();
            }
        }
        AnimatorSet set = new AnimatorSet();
        // A single-value ofFloat starts from the current scale, so a zoom interrupted midway
        // continues from where it is.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, scale), ObjectAnimator.ofFloat(view, View.SCALE_Y, scale));
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * The same as zoomAnimation under another name.
     */
    public static void animate(View view, boolean gainFocus, float ratio, int duration, boolean bringToFront, Animator.AnimatorListener listener) {
        zoomAnimation(view, gainFocus, ratio, duration, bringToFront, listener);
    }
}
