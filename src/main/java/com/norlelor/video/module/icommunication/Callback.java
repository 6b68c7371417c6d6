/*
 * Declares the single-method receiver for a module's answer.
 */
package com.norlelor.video.module.icommunication;

/**
 * Takes the result that a module sends back for a request.
 */
public interface Callback<V> {

    void onResult(V result);
}
