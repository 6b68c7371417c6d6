/*
 * Loads a named plugin for a subclass and reports the result on the main thread. load reports
 * success at once if the plugin is already installed. Otherwise it wraps the caller's callback in
 * a TimeoutCallback, optionally posts a timeout on the main handler, and asks PluginLoadHelper to
 * load the plugin. Whichever of success, failure or timeout arrives first reaches the caller, and
 * later ones are dropped. Subclasses supply getPluginName and may override onPluginInstalling to
 * react while installation runs.
 */
package com.norlelor.video.lib.share.plugincentor.expansion;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.module.plugincenter.api.IPluginInstallCallback;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AbsPluginHelper {

    /**
     * Bound to the main looper, so timeout runnables and posted result deliveries run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface LoadCallback {

        void onSuccess();

        void onFail();
    }

    /**
     * Holds the caller's callback as its reference. Every path takes it with getAndSet(null), so
     * only the first of onSuccess, onFail and run reaches the caller. For example, if a timeout
     * fires at 5 s, a load success at 6 s finds null and does nothing.
     */
    private class TimeoutCallback extends AtomicReference<LoadCallback> implements LoadCallback, Runnable {

        private TimeoutCallback(LoadCallback loadCallback) {
            set(loadCallback);
        }

        @Override
        public void onSuccess() {
            LoadCallback callback = getAndSet(null);
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onFail() {
            LogUtils.e("AbsPluginHelper", "load plugin failed.");
            LoadCallback callback = getAndSet(null);
            if (callback != null) {
                callback.onFail();
            }
        }

        /**
         * The timeout path reports failure to the caller in the same way as a failed load.
         */
        @Override
        public void run() {
            LogUtils.e("AbsPluginHelper", "load plugin timeout.");
            LoadCallback callback = getAndSet(null);
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    public void load(LoadCallback callback) {
        // A timeout of 0 means no timeout runnable is posted, so the caller waits for the loader's
        // own answer.
        load(callback, 0L);
    }

    public void load(final LoadCallback callback, final long timeout) {
        if (isInstalled()) {
            notifySuccess(callback);
        } else {
            final TimeoutCallback timeoutCallback = new TimeoutCallback(callback);
            if (timeout > 0L) {
                mainHandler.postDelayed(timeoutCallback, timeout);
            }
            PluginLoadHelper.load(getPluginName(), new PluginLoadHelper.LoadListener() {
                @Override
                public void onSuccess() {
                    LogUtils.i("AbsPluginHelper", getPluginName() + " plugin load success!");
                    // Cancels the pending timeout so it does not fire later and log a timeout
                    // after the load has already finished.
                    if (timeout > 0L) {
                        mainHandler.removeCallbacks(timeoutCallback);
                    }
                    notifySuccess(timeoutCallback);
                }

                @Override
                public void onFail() {
                    LogUtils.w("AbsPluginHelper", getPluginName() + "plugin load failed!");
                    if (timeout > 0L) {
                        mainHandler.removeCallbacks(timeoutCallback);
                    }
                    notifyFail(timeoutCallback);
                }

                @Override
                public void onPluginInstalling() {
                    AbsPluginHelper.this.onPluginInstalling();
                }
            });
        }
    }

    private void notifyFail(final LoadCallback callback){
        // Runs the callback directly when already on the main thread and otherwise posts it there,
        // so results always arrive on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (callback != null) {
                callback.onFail();
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        }
    }

    private void notifySuccess(final LoadCallback callback){
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    protected void onPluginInstalling() {

    }

    protected abstract String getPluginName();

    public boolean isInstalled() {
        return PluginLoadHelper.isInstalled(getPluginName());
    }

    public boolean isLoaded() {
        return PluginLoadHelper.isLoaded(getPluginName());
    }

    public boolean install(IPluginInstallCallback callback) {
        return PluginLoadHelper.install(getPluginName(), callback);
    }
}
