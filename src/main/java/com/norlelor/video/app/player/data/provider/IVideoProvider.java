/*
 * Declares what a player data provider offers: it holds a current video within a playlist, moves
 * or switches that position, loads video data and reports results through the three nested
 * listener interfaces that its setters register. Each move or switch method returns an
 * IVideoSwitchInfo describing the step.
 */
package com.norlelor.video.app.player.data.provider;

import com.norlelor.sdk.player.error.VideoErrorInfo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.data.provider.video.VideoProviderBase;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;

public interface IVideoProvider extends VideoProviderBase
{
    void setVideoCallback(VideoChangeListener videoChangeListener);

    void setLoadCallback(VideoLoadListener videoLoadListener);

    void setPlaylistListener(PlaylistListener playlistListener);

    void setPlaylist(List<Album> playlist);

    void setPlaylistAlbums(List<Album> albums);

    SourceType getSourceType();

    boolean hasNext();

    /**
     * In the multi-dimensional card implementation, a null result means the move could not be
     * made, for example because there is no next item.
     */
    IVideoProvider.IVideoSwitchInfo moveToNext();

    IVideoProvider.IVideoSwitchInfo moveToPrevious();

    void startLoad();

    void release();

    public static abstract interface VideoLoadListener
    {
        void onVideoLoaded(IVideo video);

        void onVideoLoadFailed(IVideo video, VideoErrorInfo error);
    }

    public abstract void startLoadPlaylist();

    public static abstract interface VideoChangeListener
    {
        void onVideoChanged(IVideo video);

        void onVideoChangeFailed(IVideo video, VideoErrorInfo error);
    }

    /**
     * The multi-dimensional card provider registers its own instance of this listener in its
     * constructor and acts only on onPlaylistReady.
     */
    public static abstract interface PlaylistListener
    {
        void onPlaylistReady(IVideo video, VideoSource type);

        void onVideoSet(IVideo video);

        void onVideoError(IVideo video, VideoErrorInfo error);
    }

    IVideo getNext();

    IVideo getCurrent();

    IVideo getFirstVideo();

    List<IVideo> getPlaylist();

    List<IVideo> getPlaylistBySource(VideoSource source);

    IVideo getOriginalVideo();

    boolean isSeriesAlbum();

    int getPlaylistSize();

    String getPlaylistId();

    void addNextPlaylist(List<Album> listInfo);

    void reset();

    /**
     * The result type returned by moveToNext, moveToPrevious, switchVideo and switchPlayParams, so
     * callers can tell whether the step crossed into another playlist.
     */
    public static abstract interface IVideoSwitchInfo
    {

        boolean playlistChanged();

        VideoSource oldType();

        VideoSource newType();
    }

    void stopLoad();

    IVideo getLastVideo();

    public abstract IVideoProvider.IVideoSwitchInfo switchPlayParams(PlayParams playParams);

    public abstract IVideoProvider.IVideoSwitchInfo switchVideo(IVideo video);
}
