package com.norlelor.video.module.extend.rx;

import android.support.annotation.Nullable;

/**
 * 拦截器，可以对MmObservable产生的数据进行拦截处理。
 *
 * @param <N> 下一节点类型
 * @param <T> 当前节点的类型
 */
public abstract class InterceptObservable<N, T> extends MmObservable<T> {

    /**
     * A direct subscription has no next node, so implementations must accept a null next.
     */
    @Override
    protected void subscribeActual(MmObserver<T> observer) {
        // 直接订阅时没有下一节点
        intercept(null, observer);
    }

    /**
     * 实现你自己的拦截方法
     *
     * @param next       下一节点
     * @param observer   监听调用结果
     * @param invocation 方法调用信息
     */
    protected void intercept(@Nullable MmObservable<N> next, MmObserver<T> observer, MmInvocation invocation) {
        // The default drops the invocation. Override this method to use it.
        intercept(next, observer);
    }


    /**
     * 实现你自己的拦截方法
     *
     * @param next     下一节点
     * @param observer 监听调用结果
     */
    protected abstract void intercept(@Nullable MmObservable<N> next, MmObserver<T> observer);


    /**
     * 拦截器的优先级
     * 优先级越小，优先级越高，以此顺序依次执行
     * 注册时，优先级大的在后、小的在前生效
     */
    public int getPriority() {
        // Lower values run earlier. The default is 0.
        return 0;
    }
}
