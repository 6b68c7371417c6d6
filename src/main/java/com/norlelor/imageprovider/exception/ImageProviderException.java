/*
 * Checked exception for image loads that carries an int code next to the message and optional
 * cause.
 */
package com.norlelor.imageprovider.exception;

/**
 * A failed or cancelled load: code 100 is a cancellation, 101 an http error.
 */
public class ImageProviderException extends Exception {
    /**
     * A single shared instance, so its stack trace is the one captured when the class was loaded.
     */
    public static final ImageProviderException CANCELED_EXCEPTION = new ImageProviderException(100, "canceled");
    private final int code;

    public ImageProviderException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ImageProviderException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
