/*
 * Runs a list of interceptors as one chain by creating a fresh node for each step when subscribed.
 */
package com.norlelor.video.module.extend.rx;

import java.util.List;

/**
 * 用于支持多个拦截器链式调用
 */
public class ListChainObservable extends ChainObservable<Object, Object> {

    private static final String TAG = "MMV2/ListChainObservable";

    private final List<InterceptObservable<?, ?>> mInterceptors;
    private final int mIndex;

    public ListChainObservable(List<InterceptObservable<?, ?>> interceptors, int index,
                               MmObservable<?> next, MmInvocation invocation) {
        super(null, (MmObservable<Object>) next, invocation);

        mInterceptors = interceptors;
        mIndex = index;
    }

    @Override
    protected void subscribeActual(MmObserver<Object> observer) {
        // Each subscription at index i hands interceptor i a node for index i+1; once past the
        // end, the wrapped stage is subscribed. With [A, B], A gets node 1, B gets node 2, and
        // node 2 subscribes the original stage. An interceptor that never subscribes its next node
        // stops the chain there.
        if (mIndex >= mInterceptors.size()) {
            // 拦截器列表执行完毕，执行原始调用
            if (mNextObservable != null) {
                mNextObservable.subscribe(observer);
            }
        } else {
            // 执行下一个拦截器
            ((InterceptObservable) mInterceptors.get(mIndex)).intercept(
                    new ListChainObservable(mInterceptors, mIndex + 1, mNextObservable, getInvocation()),
                    observer,
                    getInvocation());
        }
    }

}
