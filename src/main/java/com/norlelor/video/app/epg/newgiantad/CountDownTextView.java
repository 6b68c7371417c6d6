/*
 * Counts down in whole seconds on the main looper, showing each number and calling the listener's
 * onTick, then onFinished at zero, with an optional scale-in animation on each number. init must
 * run before start, because start and stop do nothing without a listener. stop saves the count and
 * start resumes from it, so the two act as pause and resume.
 */
package com.norlelor.video.app.epg.newgiantad;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlelor.video.app.epg.widget.CountDownListener;
import com.norlelor.video.lib.framework.core.utils.FontCache;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.HandlerWrapper;

/**
 * 倒计时，可选缩放动画
 */
public class CountDownTextView extends TextView {


    /**
     * The next number to show; tick decrements it right after showing it.
     */
    private int remaining = 0;
    private ObjectAnimator scaleAnimator;
    /**
     * -1 means there is nothing to resume: stop() has not run yet, or the count has finished;
     * otherwise it holds the count saved at the last stop().
     */
    private int remainingAtStop = -1;
    private CountDownListener listener;
    private boolean running = false;
    private boolean scaleEnabled = false;
    private HandlerWrapper handler;
    private boolean initialized;

    public CountDownTextView(Context context) {
        super(context);
        handler = new HandlerWrapper(Looper.getMainLooper());
        applyFont(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new HandlerWrapper(Looper.getMainLooper());
        applyFont(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new HandlerWrapper(Looper.getMainLooper());
        applyFont(context);
    }

    public boolean isInitCalled() {
        return initialized;
    }

    private void applyFont(Context context) {
        Typeface typeface = FontCache.get(context, "fonts/DS-DIGI.TTF");
        setTypeface(typeface, Typeface.BOLD);
    }

    /**
     * A non-positive count is ignored and the previous one kept, which is 0 on a new view, so
     * start would finish at once.
     */
    public void init(int remaining, CountDownListener listener, boolean enableScale) {
        LogUtils.d("Ui/CountDownView", "init = ", remaining);
        initialized = true;
        if (remaining > 0) {
            this.remaining = remaining;
        }
        this.listener = listener;
        scaleEnabled = enableScale;
        if (enableScale) {
            initAnimator();
        }
    }

    public void init(int remaining, CountDownListener listener) {
        init(remaining, listener, false);
    }

    /**
     * Scales from 0.2 to full size over 400 ms; built once and reused on every tick.
     */
    private void initAnimator() {
        LogUtils.d("Ui/CountDownView", "initAnimator");
        if (scaleAnimator != null) {
            LogUtils.d("Ui/CountDownView", "initAnimator, scaleAnimator has already been init");
            return;
        }
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.0f));
        scaleAnimator.setDuration(400);
    }

    private void startScaleAnimation() {
        LogUtils.d("Ui/CountDownView", "startScaleAnim");
        if (scaleAnimator == null) {
            LogUtils.d("Ui/CountDownView", "startScaleAnim, scaleAnimator == null");
            return;
        }
        scaleAnimator.start();
    }


    private void stopScaleAnimation() {
        LogUtils.d("Ui/CountDownView", "stopScaleAnim");
        if (scaleAnimator == null) {
            LogUtils.d("Ui/CountDownView", "stopScaleAnim, scaleAnimator == null");
            return;
        }
        scaleAnimator.end();
    }

    /**
     * At zero it stops, clears the saved count and finishes; otherwise it shows, animates, ticks,
     * decrements and reposts itself after 1000 ms. init(3) shows 3, 2, 1 at 0, 1 and 2 seconds and
     * finishes at 3.
     */
    private void tick() {
        if (remaining <= 0) {
            stop();
            // stop has just saved 0; resetting to -1 leaves nothing to resume from.
            remainingAtStop = -1;
            listener.onFinished();
        } else {
            setText(String.valueOf(remaining));
            if (scaleEnabled) {
                startScaleAnimation();
            }
            listener.onTick(remaining);
            remaining--;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            }, 1000);
        }
    }

    /**
     * Does nothing unless running with a listener. It saves the count, cancels the pending tick
     * and ends the animation so the text is not left part-scaled.
     */
    public void stop() {
        if (!running) {
            return;
        }
        if (listener == null) {
            return;
        }
        LogUtils.d("Ui/CountDownView", "stop = ", remainingAtStop);
        remainingAtStop = remaining;
        handler.removeCallbacksAndMessages(null);
        running = false;
        if (scaleEnabled) {
            stopScaleAnimation();
        }
    }

    /**
     * Resumes from the saved count only when it is below the current one, then ticks at once with
     * no first-second delay: stopped while showing 5 means 4 is saved and shown on the next start.
     */
    public void start() {
        if (running) {
            return;
        }
        if (listener == null) {
            return;
        }
        LogUtils.d("Ui/CountDownView", "start = ", remainingAtStop);
        running = true;
        if (remainingAtStop >= 0 && remainingAtStop < remaining) {
            remaining = remainingAtStop;
        }
        tick();
    }

    public boolean isStart() {
        return running;
    }

}
