/*
 * Tracks one provider's current video and fetches its album data through the given fetcher. Each
 * startLoad takes a fresh load id, and a callback acts only if its id is still the latest. Both
 * listeners are optional, are set through type-chosen setListener overloads, and are cleared by
 * release.
 */
package com.norlelor.video.app.player.data.loader;

import com.norlelor.sdk.player.error.VideoErrorInfo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.data.provider.IVideoProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Loads the data of the video a provider is at. A new video set on it is reported as a change; a
 * load fills the video from the fetched album and is reported as loaded, or as failed. A stop or a
 * later load drops the answer of an earlier one.
 */
public class SourceLoader {
    private final String name;
    private final VideoDataFetcher fetcher;
    private IVideo video;
    private IVideoProvider.VideoLoadListener loadListener;
    private IVideoProvider.VideoChangeListener changeListener;
    /**
     * Counter of loads: startLoad and stopLoad both raise it, so a callback whose captured id no
     * longer matches is stale.
     */
    private int loadId;

    public SourceLoader(String name, VideoDataFetcher fetcher, IVideo video) {
        this.name = name;
        this.fetcher = fetcher;
        this.video = video;
    }

    public void setListener(IVideoProvider.VideoLoadListener listener) {
        loadListener = listener;
    }

    public void setListener(IVideoProvider.VideoChangeListener listener) {
        changeListener = listener;
    }

    public String getLoaderName() {
        return name;
    }

    public IVideo getVideo() {
        return video;
    }

    public void setVideo(IVideo newVideo) {
        // newVideo must not be null, as equals is called on it; an equal video changes nothing and
        // is not reported.
        if (newVideo.equals(video)) {
            return;
        }
        video = newVideo;
        if (changeListener != null) {
            changeListener.onVideoChanged(newVideo);
        }
    }

    public void startLoad() {
        final int id = ++loadId;
        // The video is captured, so a setVideo during the fetch does not redirect the result: the
        // album still fills the video that was asked for.
        final IVideo target = video;
        LogUtils.d(name, "startLoad ", target.getTvId());
        fetcher.fetchVideoInfo(target.getTvId(), new VideoDataFetcher.Callback<Album>() {
            @Override
            public void onSuccess(Album album) {
                // Example: load 1 starts, then load 2; load 1's answer compares id 1 with loadId 2
                // and is dropped.
                if (id == loadId) {
                    target.copyFrom(album);
                    if (loadListener != null) {
                        loadListener.onVideoLoaded(target);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                LogUtils.w(name, "load failed: ", message);
                // A failure is always logged, even when stale, but reported only for the latest
                // load.
                if (id == loadId && loadListener != null) {
                    loadListener.onVideoLoadFailed(target, new VideoErrorInfo());
                }
            }
        });
    }

    public void stopLoad() {
        // Raising the id is all that stops a load: the fetch itself still finishes, and its answer
        // is then ignored.
        loadId++;
    }

    public void release() {
        stopLoad();
        loadListener = null;
        changeListener = null;
    }
}
