/*
 * Alternates which of its first two children is shown: in MODE_ALTERNATE a main-looper handler
 * fires every intervalTime milliseconds, slides the visible child up while fading it out, and
 * brings the other child up from below while fading it in. start() schedules the first tick, and
 * each tick reschedules itself, so the cycle runs until stop() clears the pending messages. The
 * idle flag pairs start() with stop(), so repeated calls of either one do nothing.
 */
package com.norlelor.video.app.epg.newgiantad;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class ScrollTipView extends FrameLayout {
    public static final int MODE_ALTERNATE = 1;
    public static final int MODE_NORMAL = 0;
    private int duration;
    private boolean idle;
    /**
     * Milliseconds between rotations; each animation lasts duration, which the constructors set to
     * 500.
     */
    private int intervalTime = 3000;
    private int mode = MODE_NORMAL;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Mode and child count are checked again on every tick; if either check fails, nothing
            // is rescheduled and the loop ends, while idle stays false.
            if (ScrollTipView.this.mode == MODE_ALTERNATE && ScrollTipView.this.getChildCount() > 1) {
                ScrollTipView.this.rotateViews();
                // intervalTime is read each time, so setIntervalTime takes effect from the next
                // tick.
                sendEmptyMessageDelayed(0, ScrollTipView.this.intervalTime);
            }
        }
    };

    public ScrollTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.idle = true;
        this.duration = 500;
    }

    public ScrollTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.idle = true;
        this.duration = 500;
    }

    public ScrollTipView(Context context) {
        super(context);
        this.idle = true;
        this.duration = 500;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private void rotateViews() {
        if (getChildCount() > 1) {
            // The more opaque child leaves. On a tie, for example both at alpha 1.0 before the
            // first rotation, child 0 leaves. Children past index 1 are never animated.
            if (getChildAt(0).getAlpha() >= getChildAt(1).getAlpha()) {
                animateOut(getChildAt(0));
                animateIn(getChildAt(1));
            } else {
                animateOut(getChildAt(1));
                animateIn(getChildAt(0));
            }
        }
    }

    private void animateIn(View view) {
        // Starts one view-height below its resting place, so a 60px child moves from 60 to 0; a
        // child that has not been laid out has height 0 and only fades.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f);
        transAnimator.setDuration(this.duration);
        transAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        transAnimator.start();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(this.duration);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.start();
    }

    private void animateOut(View view) {
        // Mirrors animateIn by ending one height above, for example at -60 for a 60px child, so
        // the old tip leaves upward.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, -view.getHeight());
        transAnimator.setDuration(this.duration);
        transAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        transAnimator.start();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        alphaAnimator.setDuration(this.duration);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.start();
    }

    public void start() {
        if (this.idle) {
            LogUtils.d("Ui/AlternatelView", "start.");
            // With fewer than two children nothing is scheduled, yet idle is still cleared, so
            // another start() does nothing until stop().
            if (getChildCount() > 1) {
                this.handler.sendEmptyMessageDelayed(0, this.intervalTime);
            }
            this.idle = false;
        }
    }

    /**
     * Dropping every pending message stops further ticks; animations that are already running
     * still finish.
     */
    public void stop() {
        if (!this.idle) {
            LogUtils.d("Ui/AlternatelView", "stop.");
            this.idle = true;
            this.handler.removeCallbacksAndMessages(null);
        }
    }
}
