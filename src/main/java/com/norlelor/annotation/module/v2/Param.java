/*
 * Parameter annotation kept at runtime; its value is required, so an annotated parameter always
 * names its key.
 */
package com.norlelor.annotation.module.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the ModuleBean argument key of a parameter; an unnamed parameter is keyed "arg" + index.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Param {
    String value();
}
