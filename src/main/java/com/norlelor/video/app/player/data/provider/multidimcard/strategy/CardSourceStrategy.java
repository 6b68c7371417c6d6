/*
 * Per card source type, this decides which album the first video is made from. It also decides
 * whether the video tree is a series-album tree seeded with that video or an empty tree filled
 * later, and how the source loader is tagged. createVideo comes first, because createVideoTree and
 * createSourceLoader both take the video it returns.
 */
package com.norlelor.video.app.player.data.provider.multidimcard.strategy;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.data.loader.SourceLoader;
import com.norlelor.video.app.player.data.loader.VideoDataFetcher;
import com.norlelor.video.app.player.data.provider.AbstractVideoProvider;
import com.norlelor.video.app.player.data.provider.IVideoProvider;
import com.norlelor.video.app.player.data.provider.multidimcard.MultiDimCardVideoProvider.MultiDimCardSourceType;
import com.norlelor.video.app.player.data.tree.manager.VideoTreeManager;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.PlayerEnvironment;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.Collections;

/**
 * How a multi-dimension card gets its videos. An episode or source card starts from the clicked
 * album, whose episodes become its one playlist. A playlist card (BODAN) starts from the clicked
 * album, or the first of the playlist, and its tree starts empty until the playlists are added.
 */
public class CardSourceStrategy {
    /**
     * Makes the video in createVideo; createVideoTree takes its own provider argument instead of
     * this one.
     */
    private final AbstractVideoProvider provider;
    private final MultiDimCardSourceType sourceType;

    public CardSourceStrategy(AbstractVideoProvider provider, MultiDimCardSourceType sourceType) {
        this.provider = provider;
        this.sourceType = sourceType;
    }

    public MultiDimCardSourceType getSourceType() {
        return sourceType;
    }

    /**
     * Throws a RuntimeException when a playlist card has neither a clicked album nor a playlist.
     */
    public IVideo createVideo(PlayParams playParams) {
        Album album = playParams.clickedAlbum;
        // Only a playlist card falls back to the playlist's first album; every other type passes a
        // null clicked album straight to the provider.
        if (album == null && sourceType == MultiDimCardSourceType.BODAN) {
            // An empty continuePlayList makes get(0) throw IndexOutOfBoundsException, and a null
            // one a NullPointerException.
            album = playParams.continuePlayList.get(0);
        }
        return provider.createVideo(album);
    }

    public VideoTreeManager createVideoTree(VideoDataFetcher fetcher, IVideo video, AbstractVideoProvider provider,
            IVideoProvider.PlaylistListener listener) {
        boolean bodan = sourceType == MultiDimCardSourceType.BODAN;
        // For BODAN the tree gets seriesAlbum false and no first playlist, so it has no current
        // video until playlists are added. For any other type it gets seriesAlbum true and a
        // one-video first playlist, which startLoadPlaylist later refills with the album's
        // episodes.
        return new VideoTreeManager(fetcher, provider, listener, !bodan, bodan ? null : Collections.singletonList(video));
    }

    public SourceLoader createSourceLoader(VideoDataFetcher fetcher, IVideo video, PlayParams playParams,
            PlayerEnvironment environment) {
        // The tag embeds the source type's string form between "MultiDimCard" and "Loader", so
        // each type's loader logs under its own name.
        return new SourceLoader("Player/Lib/Data/MultiDimCard" + sourceType + "Loader", fetcher, video);
    }
}
