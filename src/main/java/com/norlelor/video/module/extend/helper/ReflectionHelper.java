/*
 * Invokes a given Method, or looks one up by exact name and parameter types along the class chain.
 * An exception thrown by the called method itself comes out as that exception.
 */
package com.norlelor.video.module.extend.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls module methods by reflection. An exception thrown by the method itself is rethrown
 * unwrapped.
 */
public class ReflectionHelper {

    public static Object invokeMethod(Object instance, Method method, Object[] params) throws Exception {
        try {
            // Access checks are switched off so that private methods can be called.
            method.setAccessible(true);
            return method.invoke(instance, params);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // An Error thrown by the method is not an Exception, so it stays wrapped in the
            // InvocationTargetException.
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }

    /**
     * Finds the method by name and parameter types on the instance's class or its superclasses.
     */
    public static Object invokeMethod(Object instance, String methodName, Class<?>[] parameterTypes,
                                      Object[] params) throws Exception {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                // getDeclaredMethod needs the exact parameter types, so a subtype does not match.
                // The first class up the chain that declares the method wins.
                return invokeMethod(instance, clazz.getDeclaredMethod(methodName, parameterTypes), params);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        // Reached when no class in the chain declares the method; interfaces are not searched.
        throw new NoSuchMethodException(instance.getClass().getName() + "." + methodName);
    }
}
