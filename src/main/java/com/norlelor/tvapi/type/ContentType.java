/*
 * Maps the TV API's int content code to an enum, and 1 is the only code it knows.
 */
package com.norlelor.tvapi.type;

/**
 * What a video's content is; only the feature itself is told apart so far.
 */
public enum ContentType {
    FEATURE_FILM(1);

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    /**
     * Null for a value that no type has.
     */
    public static ContentType get(int value) {
        // Any code but 1, including the 0 of a field left unset, gives null, so callers must check
        // for null.
        for (ContentType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
