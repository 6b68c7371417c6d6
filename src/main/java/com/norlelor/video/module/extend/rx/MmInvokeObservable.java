/*
 * Sits at the end of every proxied call chain and makes the real module call through
 * InvokerHelper.
 */
package com.norlelor.video.module.extend.rx;

import com.norlelor.video.module.extend.helper.InvokerHelper;
import com.norlelor.video.module.utils.LogUtils;

/**
 * 具体实现模块接口的调用
 *
 * @param <T> 返回结果的类型
 */
public class MmInvokeObservable<T> extends ChainObservable<Void, T> {

    private static final String TAG = "MMV2/MmInvokeObservable";

    public MmInvokeObservable(MmInvocation invocation) {
        super(null, null, invocation);
    }

    @Override
    protected void subscribeActual(MmObserver<T> observer) {
        try {
            if (observer != null) {
                // The observer may dispose during onSubscribe to cancel the module call before it
                // is made.
                observer.onSubscribe(this);
                if (isDisposed()) {
                    // 已经被取消执行
                    return;
                }
            }
            // Resolution, dispatch and return checks all happen here. Any exception is caught
            // below and delivered as onError unless the call was disposed.
            Object result = InvokerHelper.invokeModuleApi(getInvocation());

            if (observer != null && !isDisposed()) {
                // The cast is unchecked; InvokerHelper checks returned values only on some paths.
                observer.onNext((T) result);
                observer.onComplete();
            }
        } catch (Throwable throwable) {
            LogUtils.e(TAG, throwable);
            if (observer != null && !isDisposed()) {
                observer.onError(throwable);
            }
        }
    }

}
