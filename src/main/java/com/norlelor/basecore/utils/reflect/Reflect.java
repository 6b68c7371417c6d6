package com.norlelor.basecore.utils.reflect;

import java.lang.reflect.Constructor;

/**
 * Creates objects by class name through the constructor that fits the arguments.
 */
public class Reflect {

    private final Object mObject;

    private Reflect(Object object) {
        mObject = object;
    }

    public static Reflect on(String className) {
        try {
            return new Reflect(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Calls the first public constructor whose parameters accept the arguments.
     */
    public Reflect create(Object... args) {
        for (Constructor<?> constructor : ((Class<?>) mObject).getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (accepts(types, args)) {
                try {
                    return new Reflect(constructor.newInstance(args));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No constructor of " + mObject + " takes " + args.length + " arguments");
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) mObject;
    }
}
