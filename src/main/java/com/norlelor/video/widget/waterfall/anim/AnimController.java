/*
 * Batches animators into one AnimatorSet per selection move and plays them at the same time.
 * ScrollAnimator calls the package-private add while a move is built. startAnim then moves the
 * pending list into a fresh set, clears it and reports start and end to the AnimListener. Only one
 * set is tracked as running. stopAnim ends it at once, which jumps each animator to its end value
 * and fires the end callbacks.
 */
package com.norlelor.video.widget.waterfall.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.norlelor.video.widget.waterfall.AnimListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the item animations of one selection move together. ScrollAnimator collects them, and
 * startAnim plays them; stopAnim ends a move still running, so the next starts from its end.
 */
public class AnimController {
    private final List<Animator> pending = new ArrayList<Animator>();
    private AnimatorSet running;
    private AnimListener listener;
    /**
     * False until reset() first runs; nothing here sets it back to false.
     */
    private boolean enabled;

    public void setAnimListener(AnimListener listener) {
        this.listener = listener;
    }

    /** Drops any move, and lets the selection animate from now on. */
    public void reset() {
        stopAnim();
        pending.clear();
        enabled = true;
    }

    /** Whether the selection moves with animations: true once reset() has run. */
    public boolean isAnimating() {
        return enabled;
    }

    void add(Animator animator) {
        pending.add(animator);
    }

    public void startAnim() {
        if (pending.isEmpty()) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // The set gets its own copy, so clearing pending on the next line leaves it untouched.
        set.playTogether(new ArrayList<Animator>(pending));
        pending.clear();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A stopped or replaced set can end after running points elsewhere; this check
                // keeps it from clearing the newer set.
                if (running == animation) {
                    running = null;
                }
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }
        });
        running = set;
        set.start();
    }

    public void stopAnim() {
        AnimatorSet set = running;
        // Cleared before end(), so the end callback finds no running set to clear while onAnimEnd
        // still reaches the listener.
        running = null;
        if (set != null) {
            set.end();
        }
    }
}
