/*
 * Scales a view up to a focus size and back, and shakes a view back and forth along the axis of a
 * focus direction. scaleView and applyFocusScale both end in applyScale. The four shake entry
 * points all end in startShakeAnimation. Changing either core method therefore changes every one
 * of its callers.
 */
package com.norlelor.video.lib.share.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;

/**
 * Focus animations: a focused view scales up, and a view that can't move focus further shakes
 * toward the key's direction.
 */
public class FocusScaleUtils {
    private static final float DEFAULT_AMPLITUDE = 10f;

    public static void scaleView(View view, boolean hasFocus, float scale, int duration) {
        applyScale(view, hasFocus, scale, duration, true);
    }

    public static void applyFocusScale(View view, boolean hasFocus, float scale, int duration, boolean shouldAnimate) {
        applyScale(view, hasFocus, scale, duration, shouldAnimate);
    }

    public static void applyScale(View view, boolean hasFocus, float scale, int duration, boolean shouldAnimate) {
        // Losing focus always returns the view to 1, whatever scale is given: with scale 1.1,
        // focus gives 1.1 and blur gives 1.
        float target = hasFocus ? scale : 1f;
        // Cancelling first stops an older animation, such as a slow focus-gain one, from finishing
        // after this call and leaving the wrong size.
        view.animate().cancel();
        if (shouldAnimate) {
            view.animate().scaleX(target).scaleY(target).setDuration(duration).start();
        } else {
            view.setScaleX(target);
            view.setScaleY(target);
        }
    }

    public static void shakeView(Context context, View view, int direction) {
        startShakeAnimation(context, view, direction, 500L, DEFAULT_AMPLITUDE, 4f);
    }

    public static void playFocusAnimation(Context context, View view, int direction, long duration, float amplitude, float cycles) {
        startShakeAnimation(context, view, direction, duration, amplitude, cycles);
    }

    public static void playEdgeAnimation(Context context, View view, int direction, long duration, float amplitude, float cycles) {
        startShakeAnimation(context, view, direction, duration, amplitude, cycles);
    }

    public static void startEdgeAnimation(Context context, View view, int direction, long duration, float amplitude, float cycles) {
        startShakeAnimation(context, view, direction, duration, amplitude, cycles);
    }

    public static void startShakeAnimation(Context context, View view, int direction, long duration, float amplitude, float cycles) {
        if (view == null) {
            return;
        }
        // Any direction other than up or down, such as FOCUS_FORWARD, shakes horizontally.
        boolean vertical = direction == View.FOCUS_UP || direction == View.FOCUS_DOWN;
        // Left and up swing toward negative offsets first: FOCUS_LEFT with amplitude 10 animates
        // translationX toward -10.
        float sign = direction == View.FOCUS_LEFT || direction == View.FOCUS_UP ? -1f : 1f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, vertical ? "translationY" : "translationX", 0f, sign * amplitude);
        // CycleInterpolator maps time to a sine of the given number of periods. The offset
        // therefore swings between plus and minus amplitude and is back at 0 at the end when
        // cycles is whole. The default 4 cycles over 500 ms gives one full swing every 125 ms.
        animator.setInterpolator(new CycleInterpolator(cycles));
        animator.setDuration(duration);
        animator.start();
    }
}
