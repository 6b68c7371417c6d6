/*
 * Holds the creative's fields in a mutable map that the getter returns as is, so callers fill and
 * read it in place.
 */
package com.norvabex.ads;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One ad as the ad service gives it, with its creative's fields.
 */
public class CupidAd implements Serializable {
    private final HashMap<String, Object> creativeObject = new HashMap<String, Object>();

    public Map<String, Object> getCreativeObject() {
        return creativeObject;
    }
}
