/*
 * Gates callers on a one-time load of a component and listens to the load's own observable for its
 * outcome. checkComponent wraps each caller in a ComponentObserver and returns false only to the
 * caller whose call starts a load. That caller's wrapper and those of callers arriving while the
 * load runs wait in mPendingList. onComplete and onError drain the list and settle into
 * COMPLETE_DONE or ERROR_DONE. After success, new callers are released at once. After failure, a
 * new caller either starts a retry, limited by mRetryLimits, or receives the stored error. dispose
 * forwards tags to the waiting wrappers.
 */
package com.norlelor.video.module.extend.component;

import com.norlelor.video.module.extend.rx.MmDisposable;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmObserver;
import com.norlelor.video.module.internal.ModuleSpec;
import com.norlelor.video.module.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ComponentDispatcher<T> implements MmObserver<ComponentState> {

    private static final boolean DEBUG = true;
    private static final String TAG = "MMV2/ComponentDispatcher";
    private MmDisposable mDisposable = null;
    /**
     * One of the int constants below. It is written only under the write lock of mLock, and
     * COMPLETE_DONE is final, since no path changes it afterwards.
     */
    private int mState;
    private Throwable mThrowable;
    /**
     * Counts retries granted after ERROR_DONE and is never reset, so the limit applies over the
     * dispatcher's whole life.
     */
    private int mRetryTimes;
    /**
     * A negative value means unlimited retries. For example, 2 lets two later callers restart the
     * load after failures; after that, callers only receive the stored error.
     */
    private final int mRetryLimits;
    private ComponentState mComponentState;
    private final ReentrantReadWriteLock mLock;
    /**
     * Wrappers waiting for the current load. They are removed only by the completion and error
     * drains, not by dispose.
     */
    private final List<ComponentObserver> mPendingList = new ArrayList<>();

    private static final int NONE = 1;
    private static final int SUBSCRIBE = 2;
    private static final int COMPLETE_RUNNING = 5;
    private static final int COMPLETE_DONE = 6;
    private static final int ERROR_RUNNING = 7;
    private static final int ERROR_DONE = 8;

    private ModuleSpec<?> mModuleSpec;

    public static interface IFactory<V> {
        public ComponentDispatcher<V> create(ModuleSpec<?> spec);
    }

    public ComponentDispatcher(ModuleSpec<?> spec, int retryLimits) {
        mDisposable = null;
        mRetryTimes = 0;
        mThrowable = null;
        mLock = new ReentrantReadWriteLock();
        mRetryLimits = retryLimits;
        mModuleSpec = spec;
        mComponentState = ComponentState.STATE_NONE;
        mState = NONE;
    }

    public ComponentDispatcher(ModuleSpec<?> spec){
        // -1 selects unlimited retries after an error.
        this(spec, -1);
    }

    @Override
    public void onSubscribe(MmDisposable disposable) {
        LogUtils.d(TAG, "onSubscribe: ", disposable);
        mDisposable = disposable;
    }

    @Override
    public void onNext(ComponentState val) {
        LogUtils.d(TAG, "onNext: ", val);
    }

    @Override
    public void onComplete() {
        LogUtils.d(TAG, "onComplete");
        doOnComplete();
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.i(TAG, "onError: ", t);
        doOnError(t);
    }

    public void dispose(Object... tags) {
        LogUtils.d(TAG, "dispose, tags: ", tags);
        doOnDispose(tags);
    }

    /**
     * Returns false when this caller must start loading the component and true otherwise. In the
     * true case, the observer has either been released already or is queued until the load ends.
     */
    public boolean checkComponent(MmObservable<T> observable, MmObserver<T> observer) {
        boolean result = true;
        LogUtils.d(TAG, "checkComponent"
                , " ,state= " ,mState, " ,retryTimes= ", mRetryTimes);

        ComponentObserver<T> cmtObserver = new ComponentObserver<>(observable, observer);
        // Moves the wrapper from NONE to SUBSCRIBE, which it must reach before onComplete or
        // onError have any effect. It also hands the wrapper to the caller's observer as its
        // disposable.
        cmtObserver.onSubscribe(null);

        // Read without the lock; this is enough because COMPLETE_DONE never changes once set.
        if(mState == COMPLETE_DONE){
            cmtObserver.onComplete();
            return true;
        }

        int oldState = NONE;
        int newState = NONE;
        Throwable e = null;
        try {
            mLock.writeLock().lock();
            oldState = mState;
            if (mState == NONE) {
                mState = SUBSCRIBE;
            }else if(mState == ERROR_DONE) {
                if(mRetryLimits < 0) {
                    mState = SUBSCRIBE;
                }else if(mRetryTimes < mRetryLimits) {
                    mState = SUBSCRIBE;
                    mRetryTimes++;
                }
            }

            newState = mState;
            e = mThrowable;
            // Added while loading or while a drain runs; a running drain picks it up on its next
            // pass.
            if(newState != COMPLETE_DONE && newState != ERROR_DONE) {
                mPendingList.add(cmtObserver);
            }
        }finally {
            mLock.writeLock().unlock();
        }

        // Only the caller that moved the state out of NONE or ERROR_DONE is told to load. A caller
        // finding SUBSCRIBE already set gets true and simply waits in the list.
        if(newState == SUBSCRIBE && (oldState == NONE || oldState == ERROR_DONE)) {
            LogUtils.i(TAG, "checkComponent, need load component.");
            result = false;
        }else if(newState == COMPLETE_DONE) {
            cmtObserver.onComplete();
        }else if(newState == ERROR_DONE) {
            cmtObserver.onError(e);
        }
        return result;
    }

    /**
     * Each pass removes the wrappers notified last time and snapshots the rest under the lock. It
     * then notifies them outside the lock, so wrappers queued meanwhile are caught by a later
     * pass. The state becomes COMPLETE_DONE only once the list is empty.
     */
    private void doOnComplete() {
        List<ComponentObserver> removeList = new ArrayList<>();
        do {

            try {
                mLock.writeLock().lock();

                if(mState == SUBSCRIBE) {
                    mState = COMPLETE_RUNNING;
                }

                // Completion arriving when no load is running, such as a repeated onComplete, is
                // ignored.
                if(mState != COMPLETE_RUNNING) {
                    return;
                }

                if(removeList.size() > 0) {
                    mPendingList.removeAll(removeList);
                }

                if(mPendingList.size() == 0) {
                    mState = COMPLETE_DONE;
                    LogUtils.d(TAG, "doOnComplete finish.");
                    return;
                }

                removeList.clear();
                removeList.addAll(mPendingList);
            }finally {
                mLock.writeLock().unlock();
            }

            // Callbacks run without the lock, so other threads calling checkComponent are not
            // blocked by observer work.
            for(int i = 0; i < removeList.size(); i++) {
                ComponentObserver<T> observer = removeList.get(i);
                observer.onComplete();
            }

        }while (true);
    }

    /**
     * Uses the same drain loop as completion. The error is stored only when the list is empty,
     * after which checkComponent hands it to later callers or starts a retry.
     */
    private void doOnError(Throwable e) {
        List<ComponentObserver> removeList = new ArrayList<>();
        do {

            try {
                mLock.writeLock().lock();

                if(mState == SUBSCRIBE) {
                    mState = ERROR_RUNNING;
                }

                if(mState != ERROR_RUNNING) {
                    return;
                }

                if(removeList.size() > 0) {
                    mPendingList.removeAll(removeList);
                }

                if(mPendingList.size() == 0) {
                    mState = ERROR_DONE;
                    mThrowable = e;
                    LogUtils.d(TAG, "doOnComplete finish.");
                    return;
                }

                removeList.clear();
                removeList.addAll(mPendingList);
            }finally {
                mLock.writeLock().unlock();
            }

            for(int i = 0; i < removeList.size(); i++) {
                ComponentObserver<T> observer = removeList.get(i);
                observer.onError(e);
            }

        }while (true);
    }

    /**
     * Copies the pending list under the read lock and disposes each wrapper outside it. Every tag
     * is tried in turn, and null is used when no tags are given. A null tag disposes
     * unconditionally, while a tag disposes only wrappers whose invocation carries an equal tag.
     */
    private void doOnDispose(Object... tags) {
        List<ComponentObserver> itList = new ArrayList<>();
        try {
            mLock.readLock().lock();
            itList.addAll(mPendingList);
        }finally {
            mLock.readLock().unlock();
        }
        if(itList.size() == 0){
            return;
        }

        for(int i = 0; i < itList.size(); i++) {
            ComponentObserver<T> observer = itList.get(i);
            if(tags.length > 0) {
                for(Object tag: tags) {
                    observer.dispose(tag);
                }
            }else{
                observer.dispose(null);
            }
        }
        LogUtils.d(TAG, "doOnDispose finish.");
    }
}
