/*
 * Keeps a value handed back through a module proxy fit for the declared return type.
 * ensureReturnValue passes the value through when checkReturnValueStrict accepts it, and otherwise
 * gives false or the primitive's zero, or null for a reference type. A primitive type needs a
 * boxed value of exactly its own wrapper, so an Integer offered for long is replaced by 0L rather
 * than widened.
 */
package com.norlelor.video.module.extend.helper;

/**
 * Checks a module's return value against the declared return type, and gives the type's default
 * value where the call produced no valid one (a proxy may not return null for a primitive).
 */
public class ReturnTypeHelper {

    /**
     * Returns the value when the type accepts it, else false, zero or null as the type needs.
     */
    public static Object ensureReturnValue(Class<?> type, Object value) {
        // Null never passes here, even where the strict check would accept it, so a null for a
        // primitive type falls through to its zero and a null for a reference type ends in null
        // anyway.
        if (value != null && checkReturnValueStrict(type, value)) {
            return value;
        }
        if (type == boolean.class) {
            return Boolean.FALSE;
        } else if (type == char.class) {
            return '\0';
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        }
        return null;
    }

    /**
     * A void type accepts anything, a primitive type only a non-null value of its wrapper, and
     * any other type null or an instance of it.
     */
    public static boolean checkReturnValueStrict(Class<?> type, Object value) {
        if (type == void.class || type == Void.class) {
            return true;
        }
        if (type.isPrimitive()) {
            // isInstance needs the exact wrapper, with no widening: a Short offered for int fails.
            return value != null && wrap(type).isInstance(value);
        }
        return value == null || type.isInstance(value);
    }

    /**
     * Only reached for primitive types other than void, so every type not matched before the last
     * branch is taken as double.
     */
    private static Class<?> wrap(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.class;
        } else if (type == char.class) {
            return Character.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        }
        return Double.class;
    }
}
