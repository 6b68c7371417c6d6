/*
 * Wraps one opaque value, which may be any object or null, and keeps it unchanged for the life of
 * the cookie.
 */
package com.norlelor.video.lib.share.common.base;

/**
 * What an image request is for, handed back with its result.
 */
public class ImageCookie {
    private final Object value;

    public ImageCookie(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
