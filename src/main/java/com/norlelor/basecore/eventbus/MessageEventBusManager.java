/*
 * Wraps one EventBus that is built on first use. Indexes are gathered into a builder, and the
 * first register, unregister or post builds the bus; no index is taken after that. Building and
 * index adding synchronize on the single instance.
 */
package com.norlelor.basecore.eventbus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's one event bus. Subscriber indexes given before the bus is first used speed up
 * registration; subscribers outside an index are found by reflection.
 */
public class MessageEventBusManager {

    private static final MessageEventBusManager sInstance = new MessageEventBusManager();

    private final EventBusBuilder mBuilder = EventBus.builder().logNoSubscriberMessages(false);
    private final Set<String> mIndexNames = new HashSet<>();
    private EventBus mEventBus;

    public static MessageEventBusManager getInstance() {
        return sInstance;
    }

    /**
     * Adds each named index once, while the bus is not yet built.
     */
    public synchronized void addIndex(SubscriberInfoIndex index, String name) {
        // Once the bus is built, later indexes are dropped without notice. The name set keeps a
        // name from being added twice: a second call with name "a" does nothing.
        if (index != null && mEventBus == null && mIndexNames.add(name)) {
            mBuilder.addIndex(index);
        }
    }

    private synchronized EventBus getEventBus() {
        if (mEventBus == null) {
            mEventBus = mBuilder.build();
        }
        return mEventBus;
    }

    public void register(Object subscriber) {
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!getEventBus().isRegistered(subscriber)) {
            getEventBus().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        getEventBus().unregister(subscriber);
    }

    public void post(Object event) {
        getEventBus().post(event);
    }

    public void postSticky(Object event) {
        getEventBus().postSticky(event);
    }
}
