/*
 * Holds the one TVApiProperty instance, made when the class loads and shared by all callers.
 */
package com.norlelor.tvapi.tv2;

public class TVApi {
    private static final TVApiProperty PROPERTY = new TVApiProperty();

    public static TVApiProperty getTVApiProperty() {
        return PROPERTY;
    }
}
