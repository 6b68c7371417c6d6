/*
 * A plain holder with public fields and no logic; readers check exception and rowMissing first.
 */
package com.norlelor.video.app.albumdetail.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.uikit.model.ItemInfoModel;

import java.util.List;

/**
 * The highlight videos of a detail page: the items of its "episodeVideo" card and their albums.
 * rowMissing is set when the card or its row is missing, and when the call failed (exception).
 */
public class HighLightResult {
    public ApiException exception;
    public boolean rowMissing;
    /**
     * Both lists stay null until they are assigned, so they can be null even when rowMissing is
     * false.
     */
    public List<Album> albums;
    public List<ItemInfoModel> items;
}
