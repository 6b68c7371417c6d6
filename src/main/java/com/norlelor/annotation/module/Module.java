/*
 * Annotation kept in class files but not visible through runtime reflection, so only tools that
 * read class files see it.
 */
package com.norlelor.annotation.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a module implementation: its name, the processes it lives in and its API interface.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Module {
    String value();

    boolean v2() default false;

    /**
     * An empty string is the default when no process is given.
     */
    String process() default "";

    Class<?> api();
}
