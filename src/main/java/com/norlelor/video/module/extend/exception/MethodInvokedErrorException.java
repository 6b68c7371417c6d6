/*
 * An unchecked exception that carries a message, a cause or both, so callers need not declare it.
 */
package com.norlelor.video.module.extend.exception;

public class MethodInvokedErrorException extends RuntimeException {

    public MethodInvokedErrorException(String message) {
        super(message);
    }

    public MethodInvokedErrorException(Throwable cause) {
        super(cause);
    }

    public MethodInvokedErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
