/*
 * Builds the animators for a selection move and hands each to the AnimController with the same
 * duration; nothing starts here, because the controller plays the batch later in startAnim. The
 * overloads differ in what they animate: height alone, height with title size and colour, or alpha
 * and vertical offset for items leaving or returning above. Heights animate through the layout
 * params. The content child is shown before an item grows and hidden only after it shrinks, so it
 * stays visible while the item changes size. init must run before any scroll method, since every
 * animator goes to that controller.
 */
package com.norlelor.video.widget.waterfall.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.video.widget.waterfall.mode.WaterFallItemMode;

/**
 * Makes the animations that move the items of a WaterFallLayout to a new selection: heights,
 * title size and colour, and the fading of items above. Each is handed to the controller.
 */
public class ScrollAnimator {
    /**
     * Shared by every animator of a move, so all parts of one move finish together.
     */
    private static final int DURATION = 300;
    private AnimController controller;

    public void init(AnimController controller) {
        this.controller = controller;
    }

    /** The item becomes the one under the selection: its content shows in the given height. */
    public void scrollUp(View item, int height, WaterFallItemMode mode) {
        if (item == null) {
            return;
        }
        // Content is revealed before the height grows so it shows during the animation; an item
        // with no content height is left as it is.
        if (mode != null && mode.contentHeight != 0) {
            setContentVisibility(item, View.VISIBLE);
        }
        // Never hides content at the end; this overload only reveals it.
        animateHeight(item, height, false);
    }

    /**
     * Moves the item's height, title size and colour; its content shows while it is taller than
     * its title, and hides at the end otherwise.
     */
    public void scrollUp(View item, int height, float titleSize, int titleColor, WaterFallItemMode mode) {
        // mode must not be null here, as its titleHeight is read. Example: with titleHeight 60, a
        // target of 200 keeps content shown, while a target of 60 hides it when the height
        // animation ends.
        animateItem(item, height, titleSize, titleColor, mode, height > mode.titleHeight);
    }

    public void scrollDown(View item, int height, float titleSize, int titleColor, WaterFallItemMode mode) {
        // Unlike the overload above, the choice rests only on whether the item has content, not on
        // the target height.
        animateItem(item, height, titleSize, titleColor, mode, mode.contentHeight != 0);
    }

    /** Slides the item up by {@code offset} while fading it to {@code alpha}; 0 hides it. */
    public void scrollUp(final View item, final int alpha, float offset) {
        // Only the end value is given, so the fade starts from the view's current alpha.
        Animator fade = ObjectAnimator.ofFloat(item, View.ALPHA, alpha);
        Animator slide = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, 0, -offset);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The slide is only visual. The translation is reset so the item sits at its
                // laid-out place, and an item faded to 0 becomes INVISIBLE, which keeps its space
                // but stops drawing it.
                item.setTranslationY(0);
                if (alpha == 0) {
                    item.setVisibility(View.INVISIBLE);
                }
            }
        });
        add(fade);
        add(slide);
    }

    /** Brings back an item hidden above: it slides down by {@code offset} and fades in. */
    public void scrollUp(View item, float offset, WaterFallItemMode mode) {
        // Made visible first, because an INVISIBLE view is not drawn whatever its alpha.
        item.setVisibility(View.VISIBLE);
        // Both start values are explicit, so the item always begins fully transparent and shifted
        // up by offset.
        add(ObjectAnimator.ofFloat(item, View.ALPHA, 0, 1));
        add(ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, -offset, 0));
    }

    /** Moves the item to the given height; at 0 its content hides. */
    public void scrollUp(View item, int height) {
        if (item != null) {
            // Shrinking to 0 hides the content at the end; any other target leaves content
            // visibility as it is.
            animateHeight(item, height, height == 0);
        }
    }

    /**
     * When showContent is false, the content is hidden only after the height animation, so a
     * shrinking item keeps its content until it reaches its final size.
     */
    private void animateItem(View item, int height, float titleSize, int titleColor, WaterFallItemMode mode, boolean showContent) {
        if (showContent) {
            setContentVisibility(item, View.VISIBLE);
        }
        animateHeight(item, height, !showContent);
        // Without a title view only the height animates.
        final TextView title = mode.titleView;
        if (title != null) {
            // Animates from the title's current size in pixels and writes back in COMPLEX_UNIT_PX,
            // so titleSize must also be in pixels.
            ValueAnimator size = ValueAnimator.ofFloat(title.getTextSize(), titleSize);
            size.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) animation.getAnimatedValue());
                }
            });
            add(size);
            // Drives setTextColor through the textColor property; ArgbEvaluator blends each
            // channel, where plain int steps would pass through unrelated colours.
            ObjectAnimator color = ObjectAnimator.ofInt(title, "textColor", title.getCurrentTextColor(), titleColor);
            color.setEvaluator(new ArgbEvaluator());
            add(color);
        }
    }

    private void animateHeight(final View item, int height, final boolean hideContentAtEnd) {
        final ViewGroup.LayoutParams params = item.getLayoutParams();
        // A negative height means MATCH_PARENT or WRAP_CONTENT, so the measured height is the
        // start instead. Example: WRAP_CONTENT measured at 180 animates from 180 to the target.
        int from = params.height >= 0 ? params.height : item.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(from, height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same params object is written back each frame, and setLayoutParams makes the
                // view lay out at the new height.
                params.height = (Integer) animation.getAnimatedValue();
                item.setLayoutParams(params);
            }
        });
        if (hideContentAtEnd) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setContentVisibility(item, View.INVISIBLE);
                }
            });
        }
        add(animator);
    }

    /** An item holds its title row and then its content. */
    private void setContentVisibility(View item, int visibility) {
        // Only the second child is toggled; a view that is not a group, or has just one child, is
        // left unchanged.
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ((ViewGroup) item).getChildAt(1).setVisibility(visibility);
        }
    }

    private void add(Animator animator) {
        // The duration is set here, before the controller holds the animator.
        animator.setDuration(DURATION);
        controller.add(animator);
    }
}
