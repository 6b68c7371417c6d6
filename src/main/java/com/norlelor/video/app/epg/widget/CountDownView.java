/*
 * Shows a one-second count down on the main looper, optionally popping each number in with a scale
 * animation. init must set a listener before start or stop do anything; start then calls
 * countDown, which shows the value, reports it, decrements it and reposts itself until it reaches
 * zero and calls onCountDownFinished. stop saves the remaining seconds in a static field shared by
 * every instance, so a later start on any view can resume from there.
 */
package com.norlelor.video.app.epg.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.utils.FontCache;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.HandlerWrapper;

public class CountDownView extends TextView {
    // Seconds left when the last count down was stopped; a later start resumes from here.
    public static int mContinueCountDownTime = -1;
    /**
     * Next value to show; it is decremented after each tick, so after a stop it holds the number
     * that would have appeared next.
     */
    private int remainingSeconds = 0;
    private boolean running = false;
    private boolean scaleEnabled = false;
    private CountDownListener listener;
    /**
     * Main-looper handler, so ticks run on the UI thread; stop removes everything queued on it,
     * which cancels the pending tick.
     */
    private HandlerWrapper handler = new HandlerWrapper(Looper.getMainLooper());
    private ObjectAnimator scaleAnimator;

    public CountDownView(Context context) {
        super(context);
        setupFont(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFont(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupFont(context);
    }

    private void setupFont(Context context) {
        // Style 1 is Typeface.BOLD.
        setTypeface(FontCache.get(context, "fonts/DS-DIGI.TTF"), 1);
    }

    public void init(int remainingSeconds, CountDownListener listener, boolean scale) {
        LogUtils.d("Ui/CountDownView", new Object[]{"init = ", remainingSeconds});
        // Zero or negative input keeps the earlier count; with the default of 0, start finishes at
        // once.
        if (remainingSeconds > 0) {
            this.remainingSeconds = remainingSeconds;
        }
        this.listener = listener;
        this.scaleEnabled = scale;
        if (scale) {
            initAnimator();
        }
    }

    public void init(int remainingSeconds, CountDownListener listener) {
        init(remainingSeconds, listener, false);
    }

    private void initAnimator() {
        LogUtils.d("Ui/CountDownView", "initAnimator");
        if (scaleAnimator != null) {
            LogUtils.d("Ui/CountDownView", "initAnimator, scaleAnimator has already been init");
            return;
        }
        // Grows the view from 0.2 to full size over 400 ms; it is built once and replayed on every
        // tick.
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", new float[]{0.2f, 1.0f}), PropertyValuesHolder.ofFloat("scaleY", new float[]{0.2f, 1.0f})});
        scaleAnimator.setDuration(400);
    }

    private void startScaleAnim() {
        LogUtils.d("Ui/CountDownView", "startScaleAnim");
        if (scaleAnimator == null) {
            LogUtils.d("Ui/CountDownView", "startScaleAnim, scaleAnimator == null");
        } else {
            scaleAnimator.start();
        }
    }

    private void stopScaleAnim() {
        LogUtils.d("Ui/CountDownView", "stopScaleAnim");
        if (scaleAnimator == null) {
            LogUtils.d("Ui/CountDownView", "stopScaleAnim, scaleAnimator == null");
        } else {
            // end() jumps to the final values, so a stopped view is left at full size instead of
            // part-scaled.
            scaleAnimator.end();
        }
    }

    private void countDown() {
        if (remainingSeconds <= 0) {
            // stop() runs before the listener call, so running is already false there; the
            // stored resume value is cleared once the count has finished.
            stop();
            mContinueCountDownTime = -1;
            listener.onCountDownFinished();
            return;
        }
        setText(String.valueOf(remainingSeconds));
        if (scaleEnabled) {
            startScaleAnim();
        }
        // The listener sees the value just shown, before the decrement.
        listener.onCountDown(remainingSeconds);
        remainingSeconds--;
        // Each tick queues the next one; nothing loops otherwise, so removing this post halts the
        // count.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CountDownView.this.countDown();
            }
        }, 1000L);
    }

    public void stop() {
        if (this.running && this.listener != null) {
            LogUtils.d("Ui/CountDownView", new Object[]{"stop = ", mContinueCountDownTime});
            mContinueCountDownTime = remainingSeconds;
            handler.removeCallbacksAndMessages(null);
            this.running = false;
            if (scaleEnabled) {
                stopScaleAnim();
            }
        }
    }

    public void start() {
        if (!this.running && this.listener != null) {
            LogUtils.d("Ui/CountDownView", new Object[]{"start = ", mContinueCountDownTime});
            this.running = true;
            // The saved value is used only if it is lower, e.g. init(10) then ticks 10, 9, 8 and a
            // stop save 7, so a later start shows 7; a saved 12 would be ignored.
            if (mContinueCountDownTime >= 0 && mContinueCountDownTime < remainingSeconds) {
                remainingSeconds = mContinueCountDownTime;
            }
            countDown();
        }
    }

    public boolean isStart() {
        return this.running;
    }

}
