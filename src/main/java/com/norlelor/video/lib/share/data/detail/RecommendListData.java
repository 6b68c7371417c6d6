/*
 * Same shape as EpisodeListData: public, mutable fields that start as false and null until they
 * are set.
 */
package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/**
 * The recommendations of a detail page. On error, exception says why and epgList is null.
 */
public class RecommendListData {
    public boolean error;
    public ApiException exception;
    public List<EPGData> epgList;
}
