/*
 * Pairs the reflected interface method with the argument array of one proxy call; the array is
 * kept as given, not copied.
 */
package com.norlelor.video.module.internal;

import java.lang.reflect.Method;

/**
 * One call of a module interface method and its arguments.
 */
public class MethodSpec {

    private final Method mMethod;
    private final Object[] mParameters;

    public MethodSpec(Object proxy, Method method, Object[] parameters) {
        mMethod = method;
        mParameters = parameters;
    }

    public Method getMethod() {
        return mMethod;
    }

    public Object[] getParameters() {
        return mParameters;
    }
}
