package com.norlelor.video.app.albumdetail.data.model;

/**
 * What the album detail page shows of an album; only named as a type so far.
 */
public class AlbumInfoData {
}
