/*
 * Holds back subscription to an observable until its module is reported as unregistered. intercept
 * takes the module name from the invocation's spec and registers a listener for it with the shared
 * ModuleEventDispatcher. When the wrapper's default onModuleUnregistered returns false, the
 * listener removes itself and subscribes the observer to the original observable.
 */
package com.norlelor.video.module.observables;

import android.support.annotation.Nullable;

import com.norlelor.video.module.extend.helper.InvokerHelper;
import com.norlelor.video.module.extend.rx.InterceptObservable;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;
import com.norlelor.video.module.listener.ModuleEventDispatcher;
import com.norlelor.video.module.listener.ModuleEventWrapper;

public class ModuleUnregisterObservable<T> extends InterceptObservable<T, T> {
    private static final String TAG = "MMV2/ModuleUnregisterObservable";
    private static ModuleUnregisterObservable<Object> sInstance;

    /**
     * Creates the single shared instance on first use, checking again under the class lock so
     * concurrent first calls build only one.
     */
    public static ModuleUnregisterObservable<Object> getInstance() {
        if (sInstance == null) {
            synchronized (ModuleUnregisterObservable.class) {
                if (sInstance == null) {
                    sInstance = new ModuleUnregisterObservable<>();
                }
            }
        }

        return sInstance;
    }

    @Override
    protected void intercept(@Nullable final MmObservable<T> observable, final MmObserver<T> observer) {
        // The module name cannot be read without an observable, so the observer gets an error and
        // no listener is registered.
        if (observable == null) {
            InvokerHelper.onError(observer, new IllegalStateException("The observable is null."));
            return;
        }

        final String name = observable.getInvocation().getModuleSpec().getModuleName();

        ModuleEventDispatcher.getInstance().registerModuleEventListener(name, new ModuleEventWrapper() {
            @Override
            public boolean onModuleUnregistered(String registerPackage, String module, Object controller) {
                if (!super.onModuleUnregistered(registerPackage, module, controller)) {
                    // The listener is removed before subscribing, so a repeated unregister event
                    // for the same name cannot subscribe the observer again; true is returned in
                    // both branches.
                    ModuleEventDispatcher.getInstance().unregisterModuleEventListener(name, this);
                    observable.subscribe(observer);
                }

                return true;
            }
        });
    }

}
