/*
 * The JSON target of the recommend call; epg stays null when the answer lacks it.
 */
package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/**
 * The videos that the recommend API gives for one video.
 */
public class RecommendResult {
    public List<EPGData> epg;
}
