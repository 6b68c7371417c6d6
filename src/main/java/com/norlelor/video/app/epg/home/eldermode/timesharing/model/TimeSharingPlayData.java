/*
 * An immutable value for one time slot's play choice, built once and only read after that.
 */
package com.norlelor.video.app.epg.home.eldermode.timesharing.model;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * What the elder-mode player plays in a time slot: the album, the album it belongs to (may be
 * null) and the kind of resource the recommendation filtered for.
 */
public class TimeSharingPlayData {
    private final Album album;
    private final Album relationAlbum;
    /**
     * Kept exactly as the caller gives it; no check is made.
     */
    private final int biFilterType;

    public TimeSharingPlayData(Album album, Album relationAlbum, int biFilterType) {
        this.album = album;
        this.relationAlbum = relationAlbum;
        this.biFilterType = biFilterType;
    }

    public Album getAlbum() {
        return album;
    }

    public Album getRelationAlbum() {
        return relationAlbum;
    }

    public int getBiFilterType() {
        return biFilterType;
    }

    @Override
    public String toString() {
        // Depends on Album's own toString and prints "null" for a missing relation album.
        return "TimeSharingPlayData{album=" + album + ", relationAlbum=" + relationAlbum + ", biFilterType=" + biFilterType + "}";
    }
}
