/*
 * A HashMap of named values, filled through typed setters that each end in a plain put.
 */
package com.norlelor.sdk.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values handed to the SDK. The key's prefix tells the type: b_ boolean, s_ string, i_ int,
 * l_ long, p_ object, m_ a map of strings.
 */
public class Parameter extends HashMap<String, Object> {
    public static Parameter createInstance() {
        return new Parameter();
    }

    /**
     * Nothing checks the key's prefix against the value, and setting a key again replaces its
     * earlier value whatever its type.
     */
    public void setBoolean(String key, boolean value) {
        put(key, value);
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public void setInt32(String key, int value) {
        put(key, value);
    }

    public void setInt64(String key, long value) {
        put(key, value);
    }

    public void setObject(String key, Object value) {
        put(key, value);
    }

    /**
     * The map is stored as given, not copied.
     */
    public void setGroupParams(String key, Map<String, String> value) {
        put(key, value);
    }
}
