/*
 * Passes a result through unchanged while turning failures of the next stage into onError.
 */
package com.norlelor.video.module.extend.rx;

import android.support.annotation.Nullable;

import com.norlelor.video.module.extend.helper.InvokerHelper;
import com.norlelor.video.module.utils.LogUtils;

/**
 * 对下一节点的调用进行异常拦截处理
 *
 * @param <T> 结果类型
 */
public class MmSafeObservable<T> extends InterceptObservable<T, T> {

    private static final String TAG = "MMV2/MmSafeObservable";

    private static MmSafeObservable sInstance;

    public static MmSafeObservable getInstance() {
        if (sInstance == null) {
            synchronized (MmSafeObservable.class) {
                if (sInstance == null) {
                    sInstance = new MmSafeObservable();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected void intercept(@Nullable MmObservable<T> next, MmObserver<T> observer) {
        // next is null when this interceptor is subscribed directly instead of inside a chain, so
        // there is nothing to run.
        if (next == null) {
            InvokerHelper.onError(observer, new IllegalStateException("The observable is null."));
        } else {
            // Throwables that escape next.subscribe are logged and handed to the observer instead
            // of propagating to the caller.
            try {
                next.subscribe(observer);
            } catch (Throwable throwable) {
                LogUtils.e(TAG, throwable);
                if (observer != null) {
                    observer.onError(throwable);
                }
            }
        }
    }

}
