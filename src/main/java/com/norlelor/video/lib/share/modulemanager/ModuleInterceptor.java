package com.norlelor.video.lib.share.modulemanager;

import android.content.Context;

import com.norlelor.video.module.extend.rx.InterceptObservable;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;

/**
 * The app's global interceptor of module calls, registered first at start: it hands each call on to
 * the next node of its chain, and completes a call that has none.
 */
public class ModuleInterceptor<T> extends InterceptObservable<T, T> {
    private final Context mContext;

    public ModuleInterceptor(Context context) {
        mContext = context.getApplicationContext();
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
