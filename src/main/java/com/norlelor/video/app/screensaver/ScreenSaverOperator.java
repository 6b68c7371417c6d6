/*
 * A single instance drives the saver with one main-thread Handler. start posts a delayed task, and
 * that task calls startImmediately. Every show or hide goes through setShowing, which sets the
 * flag and then tells each registered listener. Any call that starts, restarts or stops first
 * removes the pending task, so at most one timed show is queued at a time. Switching off, stop and
 * going to the background all end in hideScreenSaver, which notifies only when the saver was
 * really showing.
 */
package com.norlelor.video.app.screensaver;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IResourceOperateImageUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverStatusDispatcher;
import com.norlelor.video.module.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ScreenSave module, registered by ModuleRegisterScreenSave. It keeps the saver's state: both
 * switches must be on for it to show; start shows it after the idle time, startImmediately at once,
 * and listeners hear each change. The saver's view and its downloaded pictures are not part of this
 * program.
 */
public class ScreenSaverOperator extends BaseScreenSaveModule {

    /**
     * How long the screen stays idle before the saver shows.
     */
    private static final long IDLE_MILLIS = 5 * 60 * 1000L;

    private static final ScreenSaverOperator sInstance = new ScreenSaverOperator();

    /**
     * Bound to the main looper, so the delayed show always runs on the main thread, whichever
     * thread called start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keeping one shared Runnable instance is what lets removeCallbacks cancel the pending show; a
     * new Runnable made for each call could not be removed.
     */
    private final Runnable mShowRunnable = new Runnable() {
        @Override
        public void run() {
            startImmediately("idle");
        }
    };
    /**
     * Copy-on-write, so setShowing can iterate while listeners register or unregister, even from
     * inside a listener's own callback.
     */
    private final List<IScreenSaverStatusDispatcher.StatusListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * The dispatcher is the only place the list changes: it ignores null and duplicate listeners,
     * and removing one that is not there does nothing.
     */
    private final IScreenSaverStatusDispatcher mDispatcher = new IScreenSaverStatusDispatcher() {
        @Override
        public void registerStatusListener(StatusListener listener) {
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        @Override
        public void unregisterStatusListener(StatusListener listener) {
            mListeners.remove(listener);
        }
    };

    /**
     * Both switches start on, and isSupportScreenSaverShow needs both to be true.
     */
    private volatile boolean mEnable = true;
    private volatile boolean mEnable2 = true;
    /**
     * Volatile because callers on any thread read these flags; the show flag changes only in
     * setShowing.
     */
    private volatile boolean mShowing;
    private volatile String mScreenSaverE;
    /**
     * Held weakly so the saver does not keep a finished activity alive; getCurActivity may
     * therefore return null.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    private IResourceOperateImageUtils mImageProvider;
    private AdClickListener mAdClickListener;
    private ClickListener mClickListener;
    private BeforeFadeInCallBack mBeforeFadeInCallBack;

    public static ScreenSaverOperator getInstance() {
        return sInstance;
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public Activity getCurActivity() {
        return mActivity.get();
    }

    @Override
    public void start(String reason) {
        LogUtils.d(TAG, "start, reason=", reason);
        mHandler.removeCallbacks(mShowRunnable);
        if (isSupportScreenSaverShow()) {
            mHandler.postDelayed(mShowRunnable, IDLE_MILLIS);
        }
    }

    @Override
    public void reStart(String reason) {
        stop();
        start(reason);
    }

    @Override
    public void startImmediately(String reason) {
        LogUtils.d(TAG, "startImmediately, reason=", reason);
        mHandler.removeCallbacks(mShowRunnable);
        if (isSupportScreenSaverShow() && !mShowing) {
            if (mBeforeFadeInCallBack != null) {
                mBeforeFadeInCallBack.onBeforeFadeIn();
            }
            setShowing(true);
        }
    }

    @Override
    public void stop() {
        mHandler.removeCallbacks(mShowRunnable);
        hideScreenSaver();
    }

    /**
     * Turning a switch off also takes the saver away.
     */
    @Override
    public void setScreenSaverEnable(Boolean enable, String reason) {
        LogUtils.d(TAG, "setScreenSaverEnable ", enable, ", reason=", reason);
        // Turning the switch back on schedules nothing; a later start or startImmediately is
        // needed.
        mEnable = enable;
        if (!enable) {
            stop();
        }
    }

    @Override
    public boolean getScreenSaverEnable() {
        return mEnable;
    }

    @Override
    public void startDownloadImage() {
        LogUtils.d(TAG, "startDownloadImage: the saver's pictures are not downloaded in this program");
    }

    @Override
    public void setScreenSaverEnable2(Boolean enable, String reason) {
        LogUtils.d(TAG, "setScreenSaverEnable2 ", enable, ", reason=", reason);
        // Follows the same rule as the first switch: off cancels and hides, while on only allows
        // later starts.
        mEnable2 = enable;
        if (!enable) {
            stop();
        }
    }

    @Override
    public boolean getScreenSaverEnable2() {
        return mEnable2;
    }

    @Override
    public boolean isShowScreenSaver() {
        return mShowing;
    }

    @Override
    public void hideScreenSaver() {
        if (mShowing) {
            setShowing(false);
        }
    }

    @Override
    public void cleanReference() {
        mActivity = new WeakReference<>(null);
    }

    @Override
    public void clearScreensaverTempFiles() {
        LogUtils.d(TAG, "clearScreensaverTempFiles: no pictures are downloaded in this program");
    }

    @Override
    public boolean isSupportScreenSaverShow() {
        return mEnable && mEnable2;
    }

    /**
     * The app left the screen, so the saver stops.
     */
    @Override
    public void isApplicationBroughtToBackground() {
        stop();
    }

    @Override
    public void setScreenSaverAdClickListener(AdClickListener listener) {
        mAdClickListener = listener;
    }

    @Override
    public void setScreenSaverClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void setScreenSaverBeforeFadeInCallBack(BeforeFadeInCallBack callBack) {
        mBeforeFadeInCallBack = callBack;
    }

    @Override
    public IScreenSaverStatusDispatcher getStatusDispatcher() {
        return mDispatcher;
    }

    @Override
    public void exitHomeVersionScreenSaver(Context context) {
        hideScreenSaver();
    }

    /**
     * Shows the saver at once with the pictures of the given resources.
     */
    @Override
    public void StartSS(IResourceOperateImageUtils imageUtils) {
        // Stored before showing and kept even when the switches block the show, so
        // getScreenSaverImageProvider returns it either way.
        mImageProvider = imageUtils;
        startImmediately("resource");
    }

    @Override
    public void setScreenSaverE(String e) {
        mScreenSaverE = e;
    }

    @Override
    public String getScreenSaverE() {
        return mScreenSaverE;
    }

    @Override
    public IResourceOperateImageUtils getScreenSaverImageProvider() {
        return mImageProvider;
    }

    @Override
    public void registerStatusListener(IScreenSaverStatusDispatcher.StatusListener listener) {
        mDispatcher.registerStatusListener(listener);
    }

    @Override
    public void unregisterStatusListener(IScreenSaverStatusDispatcher.StatusListener listener) {
        mDispatcher.unregisterStatusListener(listener);
    }

    /**
     * Sets the flag before notifying, so a listener that calls isShowScreenSaver sees the new
     * state; listeners run on the caller's thread, in registration order.
     */
    private void setShowing(boolean showing) {
        mShowing = showing;
        for (IScreenSaverStatusDispatcher.StatusListener listener : mListeners) {
            listener.onStatusChanged(showing);
        }
    }
}
