/*
 * Specialises ContentWrapper to album data, tying AlbumInfoData to the Album model type. Each
 * constructor passes the context, optional attributes and style, and the content data source
 * straight to the matching superclass constructor and adds nothing of its own.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

import android.content.Context;
import android.util.AttributeSet;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.albumdetail.data.model.AlbumInfoData;

public class AlbumInfoContentWrapper extends ContentWrapper<AlbumInfoData, Album> {
    public AlbumInfoContentWrapper(Context context,
            ContentDataSource<AlbumInfoData, Album> contentDataSource) {
        super(context, contentDataSource);
    }

    public AlbumInfoContentWrapper(Context context, AttributeSet attrs,
            ContentDataSource<AlbumInfoData, Album> contentDataSource) {
        super(context, attrs, contentDataSource);
    }

    public AlbumInfoContentWrapper(Context context, AttributeSet attrs, int defStyleAttr,
            ContentDataSource<AlbumInfoData, Album> contentDataSource) {
        super(context, attrs, defStyleAttr, contentDataSource);
    }
}
