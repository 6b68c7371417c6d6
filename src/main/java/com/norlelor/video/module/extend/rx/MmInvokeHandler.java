/*
 * Acts as the dynamic-proxy handler for a module interface. Each call on the proxy becomes an
 * MmInvokeObservable wrapped with the module's interceptors and the global ones.
 */
package com.norlelor.video.module.extend.rx;

import com.norlelor.video.module.extend.interceptor.InterceptorManager;
import com.norlelor.video.module.internal.MethodSpec;
import com.norlelor.video.module.internal.ModuleSpec;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 用于处理模块接口的调用，并且能够执行注册的拦截器。
 */
public class MmInvokeHandler implements InvocationHandler {

    private static final String TAG = "MMV2/MmInvokeHandler";

    private final ModuleSpec<?> mModuleSpec;

    public MmInvokeHandler(ModuleSpec<?> moduleSpec) {
        mModuleSpec = moduleSpec;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        mModuleSpec.getInterface();
        final String moduleName = mModuleSpec.getModuleName();
        final MethodSpec methodSpec = new MethodSpec(proxy, method, args);
        final MmInvocation invocation = new MmInvocation(mModuleSpec, methodSpec);
        // Interceptors are captured at call time, so registrations made later do not affect an
        // observable that has already been returned.
        final List<InterceptObservable<?, ?>> interceptors =
                InterceptorManager.getInstance().collectInterceptors(moduleName);
        final MmInvokeObservable<Object> invokeObservable = new MmInvokeObservable<>(invocation);
        MmObservable<?> observable = invokeObservable.proceed(interceptors);

        // Methods declared to return an MmObservable get the unsubscribed chain, so nothing runs
        // until the caller subscribes. Any other return type subscribes synchronously here. A
        // failure is swallowed by subscribe(Class) and replaced by what
        // ReturnTypeHelper.ensureReturnValue gives for null.
        if (MmObservable.class.isAssignableFrom(method.getReturnType())) {
            // 返回值支持MmObservable
            return observable;
        } else {
            // 直接返回方法类型的返回值
            return observable.subscribe(method.getReturnType());
        }
    }

}
