/*
 * The outer interface declares nothing itself; its nested VideoDataEditor is the write side, with
 * one update method for each kind of arriving data: play history, pushed info, and video and audio
 * stream lists.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.vrs.result.ApiResultVideoInfo;

import java.util.List;

/**
 * Holds a video's data.
 */
public interface VideoDataHost {
    /**
     * Takes in data that arrives for a video: its play history, pushed info and streams.
     */
    interface VideoDataEditor {
        void updatePlayHistory(Album album);

        void updatePushInfo(ApiResultVideoInfo apiResultVideoInfo);

        void updateVideoStreamList(List<VideoStream> list);

        void updateAudioStreamList(List<AudioStream> list);
    }
}
