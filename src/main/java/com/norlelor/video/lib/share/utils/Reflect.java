/*
 * Picks constructors and methods by testing the runtime types of the arguments, not by declared
 * signatures, then invokes them with access checks switched off. Each result is wrapped again in a
 * Reflect, so calls chain, as in on(name).create(args).call(m).get(). A Reflect made from a class
 * name has a null object, so it can reach only constructors and static methods.
 */
package com.norlelor.video.lib.share.utils;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps a class or an object for reflective calls; every failure is a {@link ReflectException}.
 */
public class Reflect {
    /**
     * The class searched for constructors and methods; after a null result it is the method's
     * declared return type.
     */
    private final Class<?> type;
    private final Object object;

    private Reflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static Reflect on(String className) {
        try {
            // Class.forName also initializes the class, so a static initializer that throws
            // arrives as a LinkageError and is wrapped.
            return new Reflect(Class.forName(className), null);
        } catch (ClassNotFoundException | LinkageError e) {
            throw new ReflectException(e);
        }
    }

    public static Reflect on(Object object) {
        // A null object throws NullPointerException here, before any wrapping.
        return new Reflect(object.getClass(), object);
    }

    /**
     * A new instance made with the first constructor, at any access, whose parameters take the
     * arguments.
     */
    public Reflect create(Object... args) {
        // getDeclaredConstructors has no fixed order, so when two constructors accept the same
        // arguments, either one may be chosen.
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (accepts(constructor.getParameterTypes(), args)) {
                try {
                    constructor.setAccessible(true);
                    return on(constructor.newInstance(args));
                } catch (InvocationTargetException e) {
                    throw new ReflectException(e.getCause());
                } catch (Exception e) {
                    throw new ReflectException(e);
                }
            }
        }
        throw new ReflectException("no constructor of " + type.getName() + " takes " + args.length + " arguments");
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /**
     * Calls the first method of that name, declared in the class or a superclass at any access,
     * whose parameters take the arguments; wraps its result.
     */
    public Reflect call(String name, Object... args) {
        // Declarations in a subclass are found before those in its superclasses. Interfaces, and
        // so their default methods, are not searched.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    try {
                        method.setAccessible(true);
                        Object result = method.invoke(object, args);
                        // A null result, which includes every void method, keeps the return type,
                        // so later calls still have a class to search.
                        return result == null ? new Reflect(method.getReturnType(), null) : on(result);
                    } catch (InvocationTargetException e) {
                        throw new ReflectException(e.getCause());
                    } catch (Exception e) {
                        throw new ReflectException(e);
                    }
                }
            }
        }
        throw new ReflectException("no method " + name + " in " + type.getName());
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // Null matches any parameter, even a primitive one, and invoke then fails with a
            // wrapped error. There is no widening: an Integer argument does not match a long
            // parameter.
            if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        // Maps a primitive to its wrapper, such as int to Integer, so a boxed argument matches;
        // other types come back unchanged.
        return MethodType.methodType(type).wrap().returnType();
    }
}
