/*
 * Keeps one process-wide set of named RxJava event channels, each a HomeObservalbe that lazily
 * holds one Subject whose replay behaviour is chosen by a type string. Most channels exist only
 * after initObservables runs. onFirstPageFinished then fires the async and publish channels.
 * Subscriptions can be pooled in a shared CompositeDisposable and released together by disposeAll.
 */
package com.norlelor.video.lib.share.bus;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.multiscreen.coreservice.model.MSMessage;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.atomic.AtomicReference;

public class HomeObservableManager {
	private static final String TAG = "HomeObservableManager";

	public static final String TYPE_PUBLISH = "publish";
	public static final String TYPE_REPLAY = "replay";
	public static final String TYPE_BEHAVIOR = "behavior";
	public static final String TYPE_ASYNC = "async";

	/**
	 * These channels stay null until initObservables runs, so earlier use throws a
	 * NullPointerException.
	 */
	public HomeObservalbe<Boolean> initEvent;
	public HomeObservalbe<Boolean> dataEvent;
	public HomeObservalbe<MSMessage.RequestKind> requestEvent;
	public HomeObservalbe<Boolean> stateEvent;
	public HomeObservalbe<Context> contextEvent;
	public HomeObservalbe<Context> activityEvent;
	public HomeObservalbe<Context> resumeEvent;
	public HomeObservalbe<Context> pauseEvent;
	public HomeObservalbe<Boolean> asyncEvent;
	public HomeObservalbe<Boolean> publishEvent;
	public HomeObservalbe<Boolean> replayEvent; // 确保订阅replayEvent，可以收到所有replayEvent的数据，在replayEvent上调用call方法发送数据
	public HomeObservalbe<String> messageEvent;
	public HomeObservalbe<Context> destroyEvent;
	public HomeObservalbe<Context> exitEvent;

	/**
	 * These two are built with the instance and are not replaced by initObservables.
	 */
	public HomeObservalbe<Boolean> replayFlagEvent = new HomeObservalbe<>(
			TYPE_REPLAY);
	public HomeObservalbe<Boolean> publishFlagEvent = new HomeObservalbe<>(
			TYPE_PUBLISH);

	private HomeObservableManager() {
	}

	/**
	 * The holder class loads on the first getInstance call, so the instance is created lazily and
	 * once.
	 */
	private static class SingletonHolder {
		private static HomeObservableManager instance = new HomeObservableManager();
	}

	public static HomeObservableManager getInstance() {
		return SingletonHolder.instance;
	}

	// 初始化HomeObservalbe
	public void initObservables() {
		// Calling this again swaps in fresh Subjects, so subscribers of the old ones stop
		// receiving events.
		LogUtils.i(TAG, "initObservables");

		initEvent = new HomeObservalbe<>();
		dataEvent = new HomeObservalbe<>();
		messageEvent = new HomeObservalbe<>();
		publishEvent = new HomeObservalbe<>(TYPE_PUBLISH);

		requestEvent = new HomeObservalbe<>();
		stateEvent = new HomeObservalbe<>();
		contextEvent = new HomeObservalbe<>();
		destroyEvent = new HomeObservalbe<>();
		activityEvent = new HomeObservalbe<>();
		resumeEvent = new HomeObservalbe<>();
		pauseEvent = new HomeObservalbe<>();
		exitEvent = new HomeObservalbe<>();
		asyncEvent = new HomeObservalbe<>(TYPE_ASYNC);
		replayEvent = new HomeObservalbe<>(TYPE_REPLAY);
		// A new container is needed because a disposed CompositeDisposable disposes anything added
		// later.
		disposables = new CompositeDisposable();
	}

	public void onFirstPageFinished() {
		LogUtils.d(TAG, "callFirstPageFinished");

		// An AsyncSubject emits only its last value, and only on completion, so every subscriber,
		// even a late one, gets true after completed runs. publishEvent reaches only current
		// subscribers.
		asyncEvent.call(true);
		asyncEvent.completed();
		publishEvent.call(true);
	}

	public static Consumer<Throwable> createErrorConsumer() {
		return new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) {
				throwable.printStackTrace();
			}
		};
	}

	public static void disposeQuietly(Disposable disposable) {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	private CompositeDisposable disposables = new CompositeDisposable();

	public void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	public void disposeAll() {
		LogUtils.d(TAG, "disposeAll");

		// Until initObservables replaces the container, addDisposable disposes each new entry at
		// once.
		if (disposables != null && !disposables.isDisposed()) {
			disposables.dispose();
		}
	}

	// 按类型懒创建并持有一个Subject
	public static class HomeObservalbe<T> extends AtomicReference<Subject<T>> {
		public HomeObservalbe() {
		}

		public HomeObservalbe(String type) {
			setType(type);
		}

		public Subject<T> create() {
			// With no type set, a PublishSubject is made. If two threads race, compareAndSet keeps
			// the first stored Subject and both return it.
			if (get() != null) {
				return get();
			}

			// compareAndSet: 保证只执行一次
			compareAndSet(null, create(null)); 
			return get();
		}

		/**
		 * The type applies only while no Subject exists. Once one is stored, later calls change
		 * nothing.
		 */
		public HomeObservalbe<T> setType(String type) {
			if (get() == null) {
				compareAndSet(null, create(type));
			}
			return this;
		}

		/**
		 * Null or an unknown string falls back to PublishSubject.
		 */
		protected Subject<T> create(String type) {
			return type == null ? PublishSubject
					.<T> create() : TYPE_PUBLISH.equals(type) ? PublishSubject.<T> create()
							: TYPE_REPLAY.equals(type) ? ReplaySubject.<T> create()
									: TYPE_BEHAVIOR.equals(type) ? BehaviorSubject.<T> create() : TYPE_ASYNC
											.equals(type) ? AsyncSubject
											.<T> create() : PublishSubject.<T> create();
		}

		/**
		 * Does nothing when no Subject has been created yet.
		 */
		public void completed() {
			if (get() != null) {
				get().onComplete();
			}
		}

		/** 这个method会执行create */
		public void call(T data) {
			// Sending before any Subject exists creates a PublishSubject with no subscribers, so
			// that value is dropped.
			create().onNext(data);
		}
	}
}
