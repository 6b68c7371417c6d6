/*
 * Declares the request-based module contract. The result type V is chosen by each caller at the
 * call site and is not checked by the module.
 */
package com.norlelor.video.module.icommunication;

/**
 * A module that takes requests as ModuleBeans: getDataFromModule answers at once,
 * sendDataToModule may answer later through the callback.
 */
public interface ICommunication<T extends ModuleBean> {

    String getModuleName();

    <V> V getDataFromModule(T moduleBean);

    <V> void sendDataToModule(T moduleBean, Callback<V> callback);
}
