/*
 * Mutable result holder with public fields. A new instance has error set to false and both
 * references null until they are set.
 */
package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/**
 * The single episodes of an album. On error, exception says why and epgList is null.
 */
public class EpisodeListData {
    public boolean error;
    public ApiException exception;
    public List<EPGData> epgList;
}
