/*
 * Polls a position provider on a Handler's looper and notifies listeners when the position reaches
 * registered checkpoints. Each poll is one message with what 0. handleMessage reads the position,
 * compares it with every checkpoint, removes ONCE points that fired, and notifies their listeners.
 * It reschedules itself after checkInterval milliseconds only while running and while checkpoints
 * remain. start2, stop2, reset2 and addAndCheck drive the loop by sending or removing that
 * message, and they share one lock on this object with handleMessage.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮询位置进度，检查进度匹配检查点的工具类
 * 
 * 
 * @param <T>
 *            时间类型。决定了{@link PositionProvider#getCurrentPosition()}返回
 *            的数值类型
 */
public class PositionChecker<T extends Number & Comparable<T>> extends Handler {
	public static interface PositionProvider<T extends Number & Comparable> {
		public T getCurrentPosition();
	}

	/**
	 * 检查点。其中的Position属性即时间位置。
	 */
	public static class CheckPoint<T extends Number & Comparable> {
		private T position;
		private OnCheckPointReachListener<T> listener;
		private CheckType type;

		/**
		 * Throws on a null listener, so getListener never returns null.
		 */
		CheckPoint(T position, CheckType type, final OnCheckPointReachListener<T> listener) {
			super();
            this.position = position;
            this.type = type;
            this.listener = listener;
            if (this.listener == null) {
              throw new IllegalArgumentException(
                  "OnCheckPointReachListener can't be null");
            }
		}

		/**
		 * @return the position
		 */
		public T getPosition() {
			return position;
		}

		/**
		 * 返回监听器，不返回null
		 * 
		 * @return the listener
		 */
		public OnCheckPointReachListener<T> getListener() {
			return listener;
		}

		/**
		 * @return the type
		 */
		public CheckType getType() {
			return type;
		}

		@Override
		public String toString() {

			return "CheckPoint@" + Integer.toHexString(hashCode()) + "(mPosition=" + position
					+ ", mType=" + type + ", mListener=" + listener;
		}

	}

	/**
	 * {@link PositionChecker}回调，所有函数每次轮询进度的过程中调用
	 * 
	 * 
	 * @param <T>
	 */
	public static interface PositionListener<T extends Number & Comparable<T>> {
		/**
		 * 每次轮询调用
		 * 
		 * @param position
		 *            进度
		 */
		public void onPosition(T position);

		/**
		 * 轮询至每个检查点调用
		 * 
		 * @param position
		 *            进度
		 * @param checkPoint
		 *            检查点
		 */
		public void onCheckPoint(T position, CheckPoint<T> checkPoint);

		/**
		 * 轮询结束，处理完当前进度的所有检查点后调用
		 */
		public void onCycleEnd();
	}

	/**
	 * 在检查点响应进度匹配事件的回调
	 * 
	 */
	public static interface OnCheckPointReachListener<T extends Number & Comparable> {
		/**
		 * 进度匹配检查点时调用
		 * 
		 * @param checkpoint
		 *            检查点，点的位置 <=实际进度
		 * @param position
		 *            实际进度
		 */
		public void onReach(CheckPoint<T> checkpoint, T position);
	}

	/**
	 * 检查点类型
	 * 
	 */
	public static enum CheckType {
		/** 一次性，检查点进度被触发一次后就不再触发 */
		ONCE,
        /** 重复触发多次 */
		PERSIST
    }

    /**
     * Includes this object's hash so that log lines from several checkers can be told apart;
     * toString returns it.
     */
    private final String tag = "Player/Lib/Utils/PositionChecker@" + Integer.toHexString(hashCode());

    private final PositionProvider<T> positionProvider;
    private PositionListener<T> listener;
    /**
     * ONCE points are removed from this list as they fire; PERSIST points stay until cleared.
     */
    private final List<CheckPoint<T>> checkPoints = new ArrayList<CheckPoint<T>>();
    /**
     * Delay in milliseconds between polls; it is 1000 by default and again after reset2.
     */
    private int checkInterval = 1000;

    /**
     * Reused on each poll to collect the points that fired, so their listeners are called only
     * after the scan has finished.
     */
    private List<CheckPoint<T>> firedPoints = new ArrayList<CheckPoint<T>>(10);

    /**
     * True between start2 and stop2 or reset2, and stays true while the loop pauses for lack of
     * checkpoints.
     */
    private boolean running;

    /**
     * @param positionProvider
     *            进度提供方法
     * @param lopper
     *            调用回调的线程
     */
    public PositionChecker(PositionProvider<T> positionProvider, Looper lopper) {
        super(lopper);
        this.positionProvider = positionProvider;
        this.running = false;
    }

    /**
     * 设置监听器
     * 
     * @param listener
     *            监听器
     */
    public synchronized void setListener(PositionListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        return tag;
    }

    @Override
    public synchronized void handleMessage(Message msg) {
        // The position is read and passed to onPosition on every handled message, even when not
        // running.
        final T position = positionProvider.getCurrentPosition();
        if (listener != null) {
            listener.onPosition(position);
        }
        firedPoints.clear();

        if (running && !checkPoints.isEmpty()) {
            for (int i = 0; i < checkPoints.size(); i++) {
                CheckPoint<T> checkPoint = checkPoints.get(i);

                if (listener != null) {
                    // Called for every checkpoint scanned, whether it fires or not.
                    listener.onCheckPoint(position, checkPoint);
                }
                // 如果不小于检查点
                if (position.compareTo(checkPoint.getPosition()) >= 0) {
                    // 如果是一次性事件，解决掉，不再触发以后的检查点
                    if (checkPoint.getType() == CheckType.ONCE) {
                        // Example: with points at 5000 ONCE and 8000 PERSIST and a position of
                        // 6000, the first is removed and fired. Decrementing i means the 8000
                        // point, now at index 0, is still checked but does not fire. At 9000 it
                        // fires on every poll.
                        checkPoints.remove(i);
                        i--; // 调小以后相同
                    }
                    firedPoints.add(checkPoint);
                }
            }
        }

        // 遍历已命中的检查点向它们的监听器报告
        for (int i = 0; i < firedPoints.size(); i++) {
            final OnCheckPointReachListener<T> tmpListener = firedPoints.get(i).getListener();
            if (LogUtils.mIsDebug) {
                LogUtils.d(tag, "handleMessage() position=" + position
                        + ", notify listener " + tmpListener + ", item="
                        + firedPoints.get(i));
            }
            if (tmpListener != null) {
                // Listeners run on the looper thread while this object's lock is held.
                tmpListener.onReach(firedPoints.get(i), position);
            }
        }
        if (listener != null) {
            listener.onCycleEnd();
        }

        if (running && !checkPoints.isEmpty()) {
            // Once the last ONCE point fires, rescheduling stops while running stays true. start2
            // ignores calls while running, so only addAndCheck restarts the loop.
            sendMessageDelayed(obtainMessage(0), checkInterval); // 循环检查
        } else {
            removeMessages(0);
        }
    }

    /**
     * 添加一个检查点并在轮询线程中处理检查点
     * 
     * @param position
     *            进度
     * @param type
     *            类型
     * @return 添加的检查点对象
     */
    public synchronized CheckPoint<T> addAndCheck(T position, CheckType type, OnCheckPointReachListener<T> listener) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "addCheckPointAndCheck(", position, ", ", type, ", ", listener,
                    ") mRunning=", this.running);
        }
        final CheckPoint<T> checkpoint = this.addCheckPoint2(position, type, listener);
        // When running, the pending poll is dropped and one is sent now. The new point is then
        // checked at once, and the loop resumes even if it had paused with no checkpoints. When
        // stopped, the point waits for start2.
        if (this.running) {
            removeMessages(0);
            obtainMessage(0).sendToTarget();
        }
        return checkpoint;
    }

    /**
     * 添加一个检查点
     * 
     * @param position
     *            进度
     * @param type
     *            类型
     * @return 添加的检查点对象
     */
    public synchronized CheckPoint<T> addCheckPoint2(T position, final CheckType type,
                                                     final OnCheckPointReachListener<T> listener) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "addCheckPoint(", position, ", ", type, ", ", listener, ") mRunning=",
                    this.running);
        }
        final CheckPoint<T> checkPoint = new CheckPoint<T>(position, type, listener);
        // Adding a point alone sends no poll, so a running loop that paused with no checkpoints
        // stays paused.
        this.checkPoints.add(checkPoint);
        return checkPoint;
    }

    /**
     * 移除所有检查点
     */
    public synchronized void clearCheckPoints() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "clearCheckpoints()");
        }
        this.checkPoints.clear();
    }

    /**
     * 设置轮询间隔。 该方法设置的数值如果比1000小，只取1000
     * 
     * @param interval
     *            间隔
     */
    public synchronized void setCheckInterval2(int interval) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "setCheckInterval(" + interval + ")");
        }
        this.checkInterval = interval;
        // Example: 500 becomes 1000, while 1500 is kept.
        if (this.checkInterval < 1000) {
            this.checkInterval = 1000;
        }
    }

    /**
     * 设置轮询间隔。直接设置间隔的数值，不被调整
     * 
     * @param interval
     *            间隔
     */
    public synchronized void setCheckIntervalRaw(int interval) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "setCheckInterval(" + interval + ")");
        }
        // No lower bound applies, so a value such as 200 gives a poll every 200 ms.
        this.checkInterval = interval;
    }

    /**
     * 开始轮询。不重置已添加的检查点，如果是全新轮询要在之前调用{@link #clearCheckPoints()}清空检查点
     */
    public synchronized void start2() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "start() mRunning=" + this.running);
        }
        // A second start2 while running does nothing, which keeps only one poll message in the
        // loop.
        if (!this.running) {
            this.running = true;
            removeMessages(0);
            obtainMessage(0).sendToTarget();
        }
    }

    /**
     * 停止轮询
     */
    public synchronized void stop2() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "stop() mRunning=" + this.running);
        }
        // Because this method is synchronized, it waits for any poll in progress and then removes
        // the message that poll may have scheduled.
        this.running = false;
        removeMessages(0);
    }

    /**
     * 重置轮询，清空所有检查点，重置轮询时间间隔
     */
    public synchronized void reset2() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "reset()");
        }
        // Removes every message and callback on this handler; the listener set by setListener is
        // kept.
        removeCallbacksAndMessages(null);
        this.checkInterval = 1000;
        this.running = false;
        this.checkPoints.clear();
    }

    /**
     * 返回当前轮询是否在运行中
     * 
     * @return 是or否
     */
    public synchronized boolean isRunning2() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(tag, "isRunning() return " + this.running);
        }
        return this.running;
    }
}
