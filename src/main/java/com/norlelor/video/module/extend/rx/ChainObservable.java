/*
 * Links one InterceptObservable to the stage after it. Subscribing calls the interceptor with the
 * next stage, the observer and the shared MmInvocation, and the interceptor decides whether to
 * subscribe downstream. The proceed variants wrap the current node as the next stage of a new
 * chain, so each call adds an outer layer that runs before it.
 */
package com.norlelor.video.module.extend.rx;

import com.norlelor.video.module.extend.interceptor.InterceptorManager;

import java.util.List;

/**
 * 实现链式拦截的MmObservable
 *
 * @param <N> 下一节点类型
 * @param <T> 当前节点类型
 */
public class ChainObservable<N, T> extends MmObservable<T> {

    private static final String TAG = "MMV2/ChainObservable";

    protected final InterceptObservable<N, T> mObservable;
    protected final MmObservable<N> mNextObservable;
    protected final MmInvocation mInvocation;

    public ChainObservable(InterceptObservable<N, T> observable, MmObservable<N> next,
                           MmInvocation invocation) {
        mObservable = observable;
        mNextObservable = next;
        mInvocation = invocation;
    }

    @Override
    public MmInvocation getInvocation() {
        return mInvocation;
    }

    /**
     * With no interceptor, as in subclasses that pass null and override this method, subscribing
     * does nothing.
     */
    @Override
    protected void subscribeActual(MmObserver<T> observer) {
        if (mObservable != null) {
            mObservable.intercept(mNextObservable, observer, getInvocation());
        }
    }

    @Override
    public <V> MmObservable<V> proceed(InterceptObservable<T, V> interceptor) {
        // This node becomes the interceptor's next stage, so the new interceptor runs first when
        // the result is subscribed.
        return new ChainObservable<>(interceptor, this, getInvocation());
    }

    /**
     * 执行一组InterceptObservable
     */
    @Override
    public MmObservable<?> proceed(List<InterceptObservable<?, ?>> interceptors) {
        // The list is walked from index 0, one interceptor per subscription step.
        return new ListChainObservable(interceptors, 0, this, getInvocation());
    }

    @Override
    public MmObservable<?> proceedAll() {
        // Without an invocation there is no module name, so the chain is returned unchanged;
        // MmObservable.of produces such an observable.
        if (mInvocation != null) {
            final String moduleName = mInvocation.getModuleSpec().getModuleName();
            return proceed(InterceptorManager.getInstance().collectInterceptors(moduleName));
        }
        return this;
    }

    /**
     * 执行所有该模块的InterceptObservable（注意：并不包含通用的拦截器）
     */
    @Override
    public MmObservable<?> proceedModule() {
        if (mInvocation != null) {
            final String moduleName = mInvocation.getModuleSpec().getModuleName();
            return proceedModule(moduleName);
        }
        return this;
    }

    /**
     * 执行所有该模块的InterceptObservable（注意：并不包含通用的拦截器）
     */
    @Override
    public MmObservable<?> proceedModule(String moduleName){
        // getInterceptors returns an empty list rather than null, and an empty list yields a chain
        // that just subscribes this node.
        return proceed(InterceptorManager.getInstance().getInterceptors(moduleName));
    }
}
