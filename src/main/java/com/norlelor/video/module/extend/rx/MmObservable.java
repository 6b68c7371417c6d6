package com.norlelor.video.module.extend.rx;

import android.support.annotation.Keep;

import com.norlelor.video.module.extend.helper.ReturnTypeHelper;

import java.util.List;

/**
 * 模块间方法调用的可观察对象，允许给方法调用增加拦截器。
 * <p/>
 * 拦截器InterceptObservable支持多级串联执行，前一级的结果会流入下一级进一步处理。
 *
 * @param <T> 本节点返回结果的类型
 */
@Keep
public abstract class MmObservable<T> implements MmDisposable {

    private static final String TAG = "MMV2/MmObservable";

    /**
     * Volatile so a dispose from another thread is seen by a running call. Disposal is one-way.
     */
    private volatile boolean disposed = false;

    /**
     * 阻塞式同步调用，请慎重使用。
     */
    public final T subscribe() {
        // Only onNext supplies the result. An error reported via onError is dropped and null
        // returned. The result is read as soon as subscribeActual returns, so any step that
        // delivers later yields null.
        try {
            // 同步方式调用
            MmResultObserver<T> observer = new MmResultObserver<>();
            subscribeActual(observer);
            return observer.getResult();
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * 阻塞式同步调用，请慎重使用。
     */
    public final <V> V subscribe(Class<V> type) {
        // As above, but a null result or a failure passes through ensureReturnValue for the
        // requested type.
        try {
            // 同步方式调用
            MmResultObserver<T> observer = new MmResultObserver<>();
            subscribeActual(observer);
            return (V) ReturnTypeHelper.ensureReturnValue(type, observer.getResult());
        } catch (Throwable throwable) {
            return (V) ReturnTypeHelper.ensureReturnValue(type, null);
        }
    }

    /**
     * 对MmObservable发起请求
     */
    public final void subscribe(MmObserver<T> observer) {
        // Throws from subscribeActual go to onError. With a null observer they are swallowed.
        try {
            subscribeActual(observer);
        } catch (Throwable throwable) {
            if (observer != null) {
                observer.onError(throwable);
            }
        }
    }

    /**
     * 实现Observable的实际订阅调用。
     */
    protected abstract void subscribeActual(MmObserver<T> observer);

    public MmInvocation getInvocation() {
        return null;
    }

    /**
     * Procedure chaining method. yields a subsequent stage.
     * The stage produces this stage's result type as input type,
     * and for its result, it executes an Interceptor.
     *
     * @param interceptor Interceptor the code to execute after this stage
     * @param <V>         the result type of the interceptor observable
     * @return the new stage
     */
    public <V> MmObservable<V> proceed(InterceptObservable<T, V> interceptor) {
        // The base class ignores interceptors. Only ChainObservable builds chains.
        return (MmObservable<V>) this;
    }

    /**
     * 执行定制化拦截器
     *
     * @param interceptors 增加的拦截器
     * @return 异步链路
     */
    public MmObservable<?> proceed(List<InterceptObservable<?, ?>> interceptors) {
        return this;
    }

    /**
     * 执行所有拦截器，包括该模块的拦截器以及全局拦截器
     *
     * @return 异步链路
     */
    public MmObservable<?> proceedAll() {
        return this;
    }

    /**
     * 执行该模块的所有拦截器，但并不包含全局拦截器
     */
    public MmObservable<?> proceedModule() {
        return this;
    }

    /**
     * 执行该模块的所有拦截器，但并不包含全局拦截器
     */
    public MmObservable<?>proceedModule(String moduleName) {
        return this;
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * This observable has no invocation, so proceedAll and proceedModule() return it unchanged.
     */
    public static <V> MmObservable<V> of(MmCallable<V> callable) {
        return MmCallerObservable.of(null, callable);
    }

}
