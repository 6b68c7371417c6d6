/*
 * Declares the message dispatch module. Each method has an @Method id that the receiving side
 * switches on, and MODULE_ID is the id every incoming bean must carry.
 */
package com.norlelor.video.module.api.message;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.module.message.exbean.BaseEventBusMessageEvent;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The module that carries events to their subscribers, in every process ("message_dispatch").
 */
@ModuleApi(id = IMessageDispatchApi.MODULE_ID, name = IMessageDispatchApi.MODULE_NAME)
public interface IMessageDispatchApi {

    /**
     * Basemessage_dispatchModule accepts a bean only when the bean's module equals this id.
     */
    int MODULE_ID = 0x1800000;
    String MODULE_NAME = "message_dispatch";

    /**
     * Every method is SEND, one-way and void. Changing an id here means changing the matching case
     * in Basemessage_dispatchModule.
     */
    @Method(id = 1, type = MethodType.SEND)
    void sendMessage(BaseEventBusMessageEvent event);

    @Method(id = 2, type = MethodType.SEND)
    void sendMessageSticky(BaseEventBusMessageEvent event);

    /**
     * The arguments travel as arg0, arg1 and arg2, in this order.
     */
    @Method(id = 3, type = MethodType.SEND)
    void register(Object subscriber, SubscriberInfoIndex index, String name);

    @Method(id = 4, type = MethodType.SEND)
    void unregister(Object subscriber);

    @Method(id = 5, type = MethodType.SEND)
    void register(String name, Object subscriber);

    @Method(id = 6, type = MethodType.SEND)
    void unregister(String name, Object subscriber);

    @Method(id = 7, type = MethodType.SEND)
    void postEvent(String name, Object event);

    @Method(id = 8, type = MethodType.SEND)
    void postEventSticky(String name, Object event);
}
