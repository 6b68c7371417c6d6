/*
 * The two kinds of module method call, checked through the Method annotation's type.
 */
package com.norlelor.annotation.module.v2;

public enum MethodType {
    GET,
    SEND
}
