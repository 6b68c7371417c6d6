/*
 * Maps the TV API's int album codes to enum values and back through getValue.
 */
package com.norlelor.tvapi.type;

/**
 * What an album entry stands for: one video, or an album of videos.
 */
public enum AlbumType {
    VIDEO(0),
    ALBUM(1);

    private final int value;

    AlbumType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null for a value that no type has.
     */
    public static AlbumType get(int value) {
        // A linear search over all the values; for example, 1 gives ALBUM and 5 gives null.
        for (AlbumType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
