/*
 * Forwards every message call to the shared MessageEventBusManager singleton, so all callers post
 * to and subscribe on one bus. The module itself is a lazily created singleton with a private
 * constructor. Events go out either as normal posts or as sticky posts. Only the register overload
 * that takes a SubscriberInfoIndex passes its name along, to addIndex. In every other overload the
 * name argument is accepted but not used.
 */
package com.norlelor.video.messagedispatch;

import com.norlelor.annotation.module.Module;
import com.norlelor.annotation.module.SingletonMethod;
import com.norlelor.basecore.eventbus.MessageEventBusManager;
import com.norlelor.video.module.api.message.IMessageDispatchApi;
import com.norlelor.video.module.message.exbean.BaseEventBusMessageEvent;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

@Module(v2 = true, value = "message_dispatch", process = "ALL", api = IMessageDispatchApi.class)
public class MessageDispatchModule extends Basemessage_dispatchModule {
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance,
     * which double-checked locking needs.
     */
    private static volatile MessageDispatchModule sInstance;

    @SingletonMethod(false)
    public static MessageDispatchModule getInstance() {
        if (sInstance == null) {
            synchronized (MessageDispatchModule.class) {
                // Checked again under the class lock so two threads that both saw null create only
                // one module.
                if (sInstance == null) {
                    sInstance = new MessageDispatchModule();
                }
            }
        }
        return sInstance;
    }

    private MessageDispatchModule() {

    }

    @Override
    public void sendMessage(BaseEventBusMessageEvent event) {
        MessageEventBusManager.getInstance().post(event);
    }

    @Override
    public void sendMessageSticky(BaseEventBusMessageEvent event) {
        MessageEventBusManager.getInstance().postSticky(event);
    }

    @Override
    public void register(Object subscriber, SubscriberInfoIndex index, String name) {
        // The index is added first and the subscriber registered after it, both on the same shared
        // bus.
        MessageEventBusManager.getInstance().addIndex(index, name);
        MessageEventBusManager.getInstance().register(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        MessageEventBusManager.getInstance().unregister(subscriber);
    }

    @Override
    public void register(String name, Object subscriber) {
        // The name is not passed on; this reaches the same bus registration as the index-based
        // overload, without adding an index.
        MessageEventBusManager.getInstance().register(subscriber);
    }

    @Override
    public void unregister(String name, Object subscriber) {
        MessageEventBusManager.getInstance().unregister(subscriber);
    }

    @Override
    public void postEvent(String name, Object event) {
        MessageEventBusManager.getInstance().post(event);
    }

    @Override
    public void postEventSticky(String name, Object event) {
        MessageEventBusManager.getInstance().postSticky(event);
    }

}
