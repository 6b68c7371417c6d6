/*
 * Holds the director and main actor text of an album. copy is a shallow clone, which leaves
 * nothing mutable shared because both fields are strings.
 */
package com.norlelor.tvapi.tv2.model;

import java.io.Serializable;

/**
 * Who made and plays in an album.
 */
public class Cast implements Serializable, Cloneable {
    public String director;
    public String mainActor;

    public Cast copy() {
        try {
            return (Cast) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
