/*
 * Wraps an RxJava Observer so that subclasses receive events through four abstract hooks while the
 * base class enforces the subscription contract. The object stores the upstream Disposable in
 * itself as an AtomicReference. onSubscribe sets it once, and onError or onComplete replace it
 * with the DISPOSED marker so later events are ignored. Exceptions thrown by a hook go to onError
 * or to the global RxJavaPlugins handler instead of escaping into the source.
 */
package com.norlelor.video.app.albumdetail.data.observer;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public abstract class RxDetailObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
    @Override
    public void onSubscribe(Disposable d) {
        // Only the first Disposable is kept; on a repeated call the new one is disposed and the
        // hook is skipped.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribeAccept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextAccpet(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().dispose();
                // Disposing the upstream leaves the stored reference in place, so isDisposed() is
                // still false and the onError call below delivers the failure.
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            // Marking the observer terminated before running the hook drops events that arrive
            // during or after it; the upstream itself is not disposed here.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorAccpet(e);
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                RxJavaPlugins.onError(new CompositeException(e, error));
            }

        } else {
            // An error arriving after termination goes to the global handler rather than being
            // silently lost.
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAccpet();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    abstract public void onSubscribeAccept(@NonNull Disposable d);

    abstract public void onNextAccpet(@NonNull T t);

    abstract public void onErrorAccpet(@NonNull Throwable t);

    abstract public void onCompleteAccpet();
}
