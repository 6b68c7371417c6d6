/*
 * With an invocation, intercept looks up the module's child plugin package. With none it goes
 * straight on; otherwise it loads the plugin with a timeout and resumes the chain only once
 * loading completes, passing any error to the observer. The two-argument intercept subscribes the
 * observer to the next node, or completes the observer when the chain has ended.
 */
package com.norlelor.video.lib.share.modulemanager;

import android.content.Context;

import com.norlelor.video.module.extend.rx.InterceptObservable;
import com.norlelor.video.module.extend.rx.MmDisposable;
import com.norlelor.video.module.extend.rx.MmInvocation;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;

import java.util.concurrent.TimeUnit;

/**
 * The app's global interceptor of module calls, registered first at start. A call to a module that
 * lives in a child plugin waits until that plugin is loaded, and fails when it cannot be; any other
 * call goes straight on to the next node of its chain.
 */
public class ModuleInterceptor<T> extends InterceptObservable<T, T> {
    /**
     * Thirty seconds, held in milliseconds: 30000.
     */
    private static final long LOAD_TIMEOUT = TimeUnit.SECONDS.toMillis(30L);
    private final Context mContext;

    public ModuleInterceptor(Context context) {
        // The application context is kept rather than the caller's, so the interceptor holds no
        // activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    protected void intercept(final MmObservable<T> next, final MmObserver<T> observer, MmInvocation invocation) {
        String packageName = invocation == null ? null
                : ModuleLoadHelper.getInstance().getChildPluginPackage(invocation.getModuleSpec().getModuleName());
        // A null invocation lands here too, so a call with no module spec is never delayed.
        if (packageName == null) {
            intercept(next, observer);
            return;
        }
        ModuleLoadHelper.getInstance().loadPluginWithTimeout(mContext, packageName, new MmObserver<Object>() {
            @Override
            public void onSubscribe(MmDisposable disposable) {
            }

            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onError(Throwable throwable) {
                if (observer != null) {
                    observer.onError(throwable);
                }
            }

            // Only completion resumes the chain; onNext results are ignored and onSubscribe does
            // nothing.
            @Override
            public void onComplete() {
                intercept(next, observer);
            }
        }, LOAD_TIMEOUT);
    }

    @Override
    protected void intercept(MmObservable<T> next, MmObserver<T> observer) {
        if (next != null) {
            next.subscribe(observer);
        } else if (observer != null) {
            observer.onComplete();
        }
    }
}
