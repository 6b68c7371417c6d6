/*
 * Kept at runtime, so reflection can read the id and type of an interface method.
 */
package com.norlelor.annotation.module.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module interface method with its action id and whether it returns data (GET) or only
 * sends it (SEND).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Method {
    /**
     * Required, as is type; neither has a default.
     */
    int id();

    MethodType type();
}
