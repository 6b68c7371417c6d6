/*
 * Gives providers three fixed relay listeners that subclasses hand to their loaders and video
 * tree; each forwards an event to whichever player listener is set at that moment, and drops it
 * when none is. Because the relays never change, a player can set or replace its listeners at any
 * time without rewiring the loaders. Playlist ends come from getPlaylist, which subclasses supply,
 * and setPlaylistAlbums passes straight to setPlaylist.
 */
package com.norlelor.video.app.player.data.provider;

import com.norlelor.sdk.player.error.VideoErrorInfo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

/**
 * Base of the video providers: keeps the listeners a player sets, and hands the provider's
 * loaders and video tree the relays that reach them. Moving back and switching play params are not
 * supported here.
 */
public abstract class AbstractVideoProvider implements IVideoProvider {
    /**
     * Player-side listeners, each null until set and again after release; every relay checks for
     * null before forwarding.
     */
    private VideoChangeListener videoChangeListener;
    private VideoLoadListener videoLoadListener;
    private PlaylistListener playlistListener;

    /**
     * Passes a loader's load results on to the load listener.
     */
    protected final VideoLoadListener loadCallback = new VideoLoadListener() {
        @Override
        public void onVideoLoaded(IVideo video) {
            if (videoLoadListener != null) {
                videoLoadListener.onVideoLoaded(video);
            }
        }

        @Override
        public void onVideoLoadFailed(IVideo video, VideoErrorInfo error) {
            if (videoLoadListener != null) {
                videoLoadListener.onVideoLoadFailed(video, error);
            }
        }
    };

    /**
     * Passes a loader's change of video on to the video listener.
     */
    protected final VideoChangeListener loadListener = new VideoChangeListener() {
        @Override
        public void onVideoChanged(IVideo video) {
            if (videoChangeListener != null) {
                videoChangeListener.onVideoChanged(video);
            }
        }

        @Override
        public void onVideoChangeFailed(IVideo video, VideoErrorInfo error) {
            if (videoChangeListener != null) {
                videoChangeListener.onVideoChangeFailed(video, error);
            }
        }
    };

    /**
     * Passes the video tree's playlist events on to the playlist listener.
     */
    protected final PlaylistListener treeListener = new PlaylistListener() {
        @Override
        public void onPlaylistReady(IVideo video, VideoSource type) {
            if (playlistListener != null) {
                playlistListener.onPlaylistReady(video, type);
            }
        }

        @Override
        public void onVideoSet(IVideo video) {
            if (playlistListener != null) {
                playlistListener.onVideoSet(video);
            }
        }

        @Override
        public void onVideoError(IVideo video, VideoErrorInfo error) {
            if (playlistListener != null) {
                playlistListener.onVideoError(video, error);
            }
        }
    };

    /**
     * Subclasses turn an album into their own video type.
     */
    public abstract IVideo createVideo(Album album);

    @Override
    public void setVideoCallback(VideoChangeListener videoChangeListener) {
        this.videoChangeListener = videoChangeListener;
    }

    @Override
    public void setLoadCallback(VideoLoadListener videoLoadListener) {
        this.videoLoadListener = videoLoadListener;
    }

    @Override
    public void setPlaylistListener(PlaylistListener playlistListener) {
        this.playlistListener = playlistListener;
    }

    @Override
    public void setPlaylistAlbums(List<Album> albums) {
        setPlaylist(albums);
    }

    @Override
    public IVideoSwitchInfo moveToPrevious() {
        return null;
    }

    @Override
    public IVideoSwitchInfo switchPlayParams(PlayParams playParams) {
        return null;
    }

    @Override
    public IVideo getFirstVideo() {
        List<IVideo> playlist = getPlaylist();
        // An empty or missing playlist gives null rather than an exception; a list of three gives
        // index 0 here and index 2 in getLastVideo.
        return playlist == null || playlist.isEmpty() ? null : playlist.get(0);
    }

    @Override
    public IVideo getLastVideo() {
        List<IVideo> playlist = getPlaylist();
        return playlist == null || playlist.isEmpty() ? null : playlist.get(playlist.size() - 1);
    }

    @Override
    public void reset() {
    }

    /**
     * Drops the listeners, so nothing is reported after release.
     */
    @Override
    public void release() {
        // The relay objects are kept, so a loader still holding one reaches a null check and
        // nothing more.
        videoChangeListener = null;
        videoLoadListener = null;
        playlistListener = null;
    }
}
