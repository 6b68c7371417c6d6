/*
 * Declares one entry point for intercepted modules: the call arrives as a name, parameter types
 * and arguments, and a failure comes back as an exception.
 */
package com.norlelor.video.module.extend.interceptor;

/**
 * A module that takes its calls by method name and parameter types instead of implementing the
 * module interface.
 */
public interface IInterceptable {

    Object invokeMethod(String methodName, Class<?>[] parameterTypes, Object[] params) throws Exception;
}
