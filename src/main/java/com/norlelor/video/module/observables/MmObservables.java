/*
 * Gathers the seven shared interceptor instances behind static accessors, each typed as
 * InterceptObservable<Object, Object>, so callers choose a behaviour by method rather than by
 * class. Each accessor returns the matching class's lazily created instance. The register and
 * unregister ones hold back subscription until a module event arrives, and the others supply a
 * thread to run work on or wait for a result.
 */
package com.norlelor.video.module.observables;

import android.support.annotation.Keep;

import com.norlelor.video.module.extend.rx.InterceptObservable;

@Keep
public class MmObservables {

    public static InterceptObservable<Object, Object> moduleRegister() {
        return ModuleRegisterObservable.getInstance();
    }

    public static InterceptObservable<Object, Object> moduleUnregister() {
        return ModuleUnregisterObservable.getInstance();
    }

    public static InterceptObservable<Object, Object> subscribeMain() {
        return SubscribeMainObservable.getInstance();
    }

    public static InterceptObservable<Object, Object> observeMain() {
        return ObserveMainObservable.getInstance();
    }

    public static InterceptObservable<Object, Object> subscribeAsync() {
        return SubscribeAsyncObservable.getInstance();
    }

    public static InterceptObservable<Object, Object> observeAsync() {
        return ObserveAsyncObservable.getInstance();
    }

    public static InterceptObservable<Object, Object> observeSync() {
        return ObserveSyncObservable.getInstance();
    }

}
