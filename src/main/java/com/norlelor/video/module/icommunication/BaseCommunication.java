/*
 * Lets a module implement only the requests it handles: an unanswered get yields null, and an
 * unanswered send never invokes the callback.
 */
package com.norlelor.video.module.icommunication;

/**
 * Base of the modules that take ModuleBean requests. A module answers the requests it knows by
 * overriding these methods; the others get no answer.
 */
public abstract class BaseCommunication<T extends ModuleBean> implements ICommunication<T> {

    @Override
    public <V> V getDataFromModule(T moduleBean) {
        return null;
    }

    @Override
    public <V> void sendDataToModule(T moduleBean, Callback<V> callback) {
    }
}
