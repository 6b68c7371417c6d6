/*
 * A TextView counts down by having a Timer thread post a tick message every second to a Handler,
 * which updates the text on the thread that created the view. init() stores the seconds and an
 * optional format pattern, setCountDownCallback() stores a threshold, and start() records the time
 * that each tick measures against. Without a pattern, each tick shows the remaining whole seconds;
 * once they fall to the threshold, countDownSeconds is zeroed, which stops further ticks and fires
 * the callback at most once per start. stop() cancels the timer and zeroes the count.
 */
package com.norlelor.video.widget.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTextView extends TextView
{
  private String formatPattern;
  private long countDownSeconds;
  private long startTime;
  private Timer timer;
  private TimerTask timerTask;
  /**
   * Tick message code; any other code received by the handler ends the countdown.
   */
  private final int tickMessageWhat = 1;
  private CountDownCallback countDownCallback;
  private int callbackSecond;
  private String logTag = "CountDownTextView";

  private Handler handler = new Handler()
  {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case tickMessageWhat:
        // Reached after the threshold or stop() zeroed the count, for example by a tick already
        // queued, so the view simply shows 0.
        if (CountDownTextView.this.countDownSeconds <= 0L) {
          setText("0");
          break;
        }

        if (formatPattern == null) {
          // Elapsed time uses integer division: with 10 seconds and 3500 ms elapsed, 3500 / 1000 =
          // 3, so 7 is shown.
          int remaining = Math.round(countDownSeconds - (System.currentTimeMillis() - startTime) / 1000);
          if (remaining < 0) {
            remaining = 0;
          }
          setText("" + remaining);
          // callbackSecond defaults to 0, so without setCountDownCallback this fires when the
          // display reaches 0.
          if (remaining <= callbackSecond) {
            countDownSeconds = 0L;
            if (countDownCallback != null)
              countDownCallback.onCountDownReached(remaining);
          }
        }
        else {
          // With a format pattern the elapsed milliseconds are shown instead of the remaining seconds
          setText(String.format(formatPattern, new Object[] { Integer.valueOf(Math.round(System.currentTimeMillis() - startTime)) }));
        }

        break;
      default:
        countDownSeconds = 0L;
      }
    }
  };

  public CountDownTextView(Context context)
  {
    super(context);
  }

  public CountDownTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void setCountDownCallback(CountDownCallback callback, int callbackTime)
  {
    countDownCallback = callback;
    callbackSecond = callbackTime;
  }

  public void init(String formatPattern, long seconds) {
    // A null or empty pattern keeps any pattern set earlier.
    if (!TextUtils.isEmpty(formatPattern)) {
      this.formatPattern = formatPattern;
    }

    countDownSeconds = seconds;
  }

  public void start() {
    startTime = System.currentTimeMillis();

    timer = new Timer();
    timerTask = new TimerTask()
    {
      @Override
      public void run() {
        // The timer keeps running after the count is zeroed; only stop() cancels it.
        if (countDownSeconds > 0L) {
          CountDownTextView.this.handler.sendEmptyMessage(tickMessageWhat);
        }
      }
    };
    // The first tick runs immediately, then one every 1000 ms.
    timer.schedule(timerTask, 0L, 1000L);
  }

  public void stop() {
    startTime = 0L;

    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }

    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }

    countDownSeconds = 0L;
  }

  @Override
  public void removeOnLayoutChangeListener(View.OnLayoutChangeListener listener)
  {
    Log.e(this.logTag, "removeOnLayoutChangeListener");
    super.removeOnLayoutChangeListener(listener);
  }

  @Override
  public void removeOnAttachStateChangeListener(View.OnAttachStateChangeListener listener)
  {
    Log.e(this.logTag, "removeOnAttachStateChangeListener");
    super.removeOnAttachStateChangeListener(listener);
  }

  public static abstract interface CountDownCallback
  {
    public abstract void onCountDownReached(int remaining);
  }
}
