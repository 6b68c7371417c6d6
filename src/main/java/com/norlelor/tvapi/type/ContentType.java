package com.norlelor.tvapi.type;

/**
 * The kind of a video: the feature film, or anything else (trailers, clips).
 */
public enum ContentType {
    FEATURE_FILM,
    OTHER
}
