/*
 * The public list starts null; whoever builds the label assigns it.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import com.norlelor.tvapi.tv2.model.Album;

import java.util.List;

/**
 * One daily news label and its news.
 */
public class DailyLabelModel {
    public List<Album> mDailyNewModelList;
}
