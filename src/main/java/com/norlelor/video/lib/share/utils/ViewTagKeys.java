package com.norlelor.video.lib.share.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keys for View.setTag made at run time. They lie in package id 0x7e, which aapt gives no
 * resource, so they meet no resource id.
 */
public class ViewTagKeys {
    /**
     * Atomic, so callers on different threads never receive the same key. The first call returns
     * 0x7e000001 and the next 0x7e000002, and no key is handed out twice.
     */
    private static final AtomicInteger NEXT = new AtomicInteger(0x7e000001);

    public static int newTagKey() {
        return NEXT.getAndIncrement();
    }
}
