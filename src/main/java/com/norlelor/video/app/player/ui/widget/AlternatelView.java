/*
 * Alternates between the first two children by sliding and fading one out while the other comes
 * in. start queues message 0 after intervalTime on a main-looper handler. Each message swaps the
 * views and queues the next, but only while mode is MODE_ALTERNATE and there are at least two
 * children, so the loop runs until stop, release or a mode change. Children beyond the second are
 * never animated.
 */
package com.norlelor.video.app.player.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

public class AlternatelView extends FrameLayout {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALTERNATE = 1; //Alternate View
    private int intervalTime = 3000;
    private int duration = 500;
    private int mode = MODE_NORMAL;

    /**
     * Bound to the main looper so swaps and their animators run on the UI thread whatever thread
     * calls start.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When this check fails the message is dropped without being re-queued, which ends the
            // loop.
            if(mode == MODE_ALTERNATE && getChildCount() > 1){
                swapViews();
                sendEmptyMessageDelayed(0, intervalTime);
            }
        }
    };

    public AlternatelView(Context context) {
        super(context);
    }

    public AlternatelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlternatelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        if(getChildCount() > 1){
            // Clearing the pending message first keeps repeated start calls from running two
            // chains at double the rate.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, intervalTime);
        }
    }

    public void stop(){
        handler.removeMessages(0);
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

    private void swapViews() {
        if(getChildCount() > 1){
            // The child with the higher alpha counts as visible, and a tie fades out child 0;
            // after reset child 0 is at 1 and child 1 at 0, so child 1 comes in.
            if(getChildAt(0).getAlpha() >= getChildAt(1).getAlpha()){
                fadeOut(getChildAt(0));
                fadeIn(getChildAt(1));
            }else{
                fadeOut(getChildAt(1));
                fadeIn(getChildAt(0));
            }
        }
    }

    private void fadeIn(View view){
        // Rises from half its height below its rest position; a height of 100 slides from 50 to 0
        // while alpha goes from 0 to 1.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight() / 2, 0);
        transAnimator.setDuration(duration);
        transAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        transAnimator.start();

        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        showAnimator.setDuration(duration);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.start();

    }

    private void fadeOut(View view){
        // Slides up by its full height while fading to transparent, so it leaves upward as the
        // other child rises.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight());
        transAnimator.setDuration(duration);
        transAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        transAnimator.start();

        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        showAnimator.setDuration(duration);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.start();
    }

    public void release() {
        handler.removeMessages(0);
    }

    /**
     * Puts child 0 in view and child 1 hidden, both at rest position; it needs at least two
     * children and does not stop the handler.
     */
    public void reset() {
        getChildAt(0).setAlpha(1f);
        getChildAt(1).setAlpha(0f);
        getChildAt(0).setTranslationY(0);
        getChildAt(1).setTranslationY(0);
    }
}
