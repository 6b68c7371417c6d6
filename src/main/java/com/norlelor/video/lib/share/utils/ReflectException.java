/*
 * Unchecked, so Reflect's callers need not declare it; it carries either a cause or a message.
 */
package com.norlelor.video.lib.share.utils;

/**
 * Any failure of a {@link Reflect} call: a missing class, constructor or method, or one that threw.
 */
public class ReflectException extends RuntimeException {
    public ReflectException(Throwable cause) {
        super(cause);
    }

    public ReflectException(String message) {
        super(message);
    }
}
