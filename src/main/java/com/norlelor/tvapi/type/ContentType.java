package com.norlelor.tvapi.type;

/**
 * What a video's content is: the feature itself, a trailer, or something else.
 */
public enum ContentType {
    FEATURE_FILM(1),
    PREVUE(2),
    OTHER(3);

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value that no type has.
     */
    public static ContentType get(int value) {
        for (ContentType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
