/*
 * Callbacks through which the reading of one script zip reports its steps, so the outcome reaches
 * an implementer here rather than as a return value.
 */
package com.norlelor.video.player.feature.interact.model;

import com.norlelor.video.player.feature.interact.model.bean.InteractVideoJsonData;

/**
 * Told how a script zip was read: its script json, with the directory it unpacks into (relative to
 * the save path) and the zip's full path; then that the unpacking is done; or the failure.
 */
public interface IZipFileLoader {
    void onLoadSuccess(InteractVideoJsonData videoJsonData, String relativeDir, String zipWholeName);

    void onLoadFailed(String msg);

    void onPackSuccess();
}
