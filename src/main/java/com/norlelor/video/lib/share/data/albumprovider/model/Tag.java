/*
 * Immutable pair of an id and a display name, stored as given. LabelAlbumInfo exposes them through
 * its field and text lookups.
 */
package com.norlelor.video.lib.share.data.albumprovider.model;

/**
 * A tag that filters an album list: its id and the name shown.
 */
public class Tag {
    private final String mID;
    private final String mName;

    public Tag(String id, String name) {
        mID = id;
        mName = name;
    }

    public String getID() {
        return mID;
    }

    public String getName() {
        return mName;
    }
}
