/*
 * Kept at runtime, so reflection can read the id and name from the interface; neither has a
 * default.
 */
package com.norlelor.annotation.module.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module interface with the module's id and name. The name keys the module in the module
 * manager; the id addresses it in ModuleBean requests.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleApi {
    int id();

    String name();
}
