/*
 * Casts the raw List class to Class<List<T>>. The element type is not checked at runtime, so a
 * cached list may hold any elements.
 */
package com.norlelor.video.lib.framework.core.cache2.utils;

import java.util.List;

/**
 * Class tokens for Cache.get.
 */
public class TypeUtils {
    @SuppressWarnings("unchecked")
    public static <T> Class<List<T>> newListClass() {
        return (Class<List<T>>) (Class<?>) List.class;
    }
}
