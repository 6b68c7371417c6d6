/*
 * One shared bus keeps two maps under its own lock: observers by name, and the last event posted
 * under each name. register adds an observer, reads its SubscribeOnType and replays the last event
 * to sticky observers. post records the event, copies the observer list and delivers outside the
 * lock, so an observer may register or post again from onEvent without deadlock. Each delivery is
 * either a direct call or a post to the main Handler.
 */
package com.norlelor.video.lib.framework.core.bus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus. Observers register under an event name, or under the event type of their
 * Callback2; a post reaches the observers of its name (a posted name is its own event) or of its
 * class, each as its SubscribeOnType says. The last event of each name is kept for sticky observers.
 */
public final class EventBus2 {
    private static final EventBus2 INSTANCE = new EventBus2();
    /**
     * Maps each name to its observers in registration order; a list is created on the first
     * register and is never removed.
     */
    private final Map<String, List<SubscriptionInfo>> subscriptions = new HashMap<>();
    /**
     * Keeps events even when nobody observes them, so a sticky observer registered later still
     * gets them; each post replaces the name's entry.
     */
    private final Map<String, Object> lastEvents = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus2 getDefault() {
        return INSTANCE;
    }

    /**
     * Returns the same instance as getDefault.
     */
    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public void register(String name, EventSubscriber.Callback2<?> observer) {
        // Looked up on the observer's own class; getAnnotation finds it on a superclass only for
        // an @Inherited annotation, and SubscribeOnType is not one.
        SubscribeOnType type = observer.getClass().getAnnotation(SubscribeOnType.class);
        SubscriptionInfo info = type == null
                ? new SubscriptionInfo(observer, false, ThreadMode.POSTING, false, false)
                : new SubscriptionInfo(observer, type.sticky(), type.threadMode(), false, false);
        boolean deliverLast;
        Object last;
        synchronized (this) {
            List<SubscriptionInfo> infos = subscriptions.get(name);
            if (infos == null) {
                infos = new ArrayList<>();
                subscriptions.put(name, infos);
            }
            // Both this contains and the later remove in unregister go through
            // SubscriptionInfo.equals, so that method decides whether a second register is skipped
            // and whether unregister finds the observer.
            if (infos.contains(info)) {
                return;
            }
            infos.add(info);
            // Read inside the lock so the replayed event is the one current when the observer was
            // added; the call itself happens after the lock is released.
            deliverLast = info.sticky && lastEvents.containsKey(name);
            last = lastEvents.get(name);
        }
        if (deliverLast) {
            deliver(info, last);
        }
    }

    public void register(EventSubscriber.Callback2<?> observer) {
        // The name comes from the observer's Callback2 type argument. register(observer) and
        // post(event) therefore meet only when the event's class is exactly that type. An event of
        // a subclass is filed under its own class name and does not reach the observer.
        register(eventName(observer), observer);
    }

    public synchronized void unregister(String name, EventSubscriber.Callback2<?> observer) {
        List<SubscriptionInfo> infos = subscriptions.get(name);
        if (infos != null) {
            // Removal uses a probe info with default flags; see register for how equality decides
            // the match.
            infos.remove(new SubscriptionInfo(observer, false, ThreadMode.POSTING, false, false));
        }
    }

    public void unregister(EventSubscriber.Callback2<?> observer) {
        unregister(eventName(observer), observer);
    }

    public void post(String name) {
        // The name itself is the event, so observers of "refresh" receive the string "refresh".
        post(name, name);
    }

    public void post(Object event) {
        // Keyed by the runtime class, e.g. posting an ArrayList reaches observers of
        // java.util.ArrayList, not those of List.
        post(event.getClass().getName(), event);
    }

    private void post(String name, Object event) {
        List<SubscriptionInfo> infos;
        synchronized (this) {
            // Recorded before delivery, so the latest event is kept even when nobody observes the
            // name yet.
            lastEvents.put(name, event);
            // A copy, so observers added or removed during delivery do not change this post.
            infos = subscriptions.containsKey(name) ? new ArrayList<>(subscriptions.get(name)) : new ArrayList<SubscriptionInfo>();
        }
        for (SubscriptionInfo info : infos) {
            deliver(info, event);
        }
    }

    private void deliver(final SubscriptionInfo info, final Object event) {
        Runnable delivery = new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                ((EventSubscriber.Callback2<Object>) info.observer).onEvent(event);
            }
        };
        // MAIN from a background thread is queued on the main looper and runs later. MAIN on the
        // main thread, and POSTING, run at once on the caller's thread, so an exception in onEvent
        // reaches the poster.
        if (info.threadMode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(delivery);
        } else {
            delivery.run();
        }
    }

    /**
     * The class name of the event type that the observer's Callback2 is declared with.
     */
    private static String eventName(EventSubscriber.Callback2<?> observer) {
        // Walks up the superclass chain and checks only the interfaces each class declares
        // directly, so a Callback2 reached through another interface is not found.
        for (Class<?> c = observer.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == EventSubscriber.Callback2.class) {
                    Type event = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // A lambda, or a Callback2 of a type variable or of a generic type such as
                    // List<String>, has no Class argument and falls through.
                    if (event instanceof Class) {
                        return ((Class<?>) event).getName();
                    }
                }
            }
        }
        // Observers whose type cannot be found all share the java.lang.Object name, which
        // post(Object) reaches only for plain Object events.
        return Object.class.getName();
    }
}
