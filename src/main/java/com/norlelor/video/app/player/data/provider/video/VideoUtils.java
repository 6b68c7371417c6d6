/*
 * Static helpers that build video objects from albums: single VideoItem videos tagged with a
 * source type, and provider-made lists tagged with a video source. There is also a field-by-field
 * album copy and a null-tolerant brief description.
 */
package com.norlelor.video.app.player.data.provider.video;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.data.provider.AbstractVideoProvider;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class VideoUtils {
    /**
     * Copies every field of from into to.
     */
    public static void copyAlbum(Album to, Album from) {
        try {
            // getFields returns only public fields, inherited ones included, so private and
            // protected state of Album is not copied; static fields are skipped because they
            // belong to the class, not to either album.
            for (Field field : Album.class.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Copies references, so lists or objects inside the album end up shared by
                    // both albums.
                    field.set(to, field.get(from));
                }
            }
        } catch (IllegalAccessException e) {
            // A public final field makes set throw IllegalAccessException, which surfaces here as
            // an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a VideoItem directly, with no provider involved.
     */
    public static IVideo createVideo(SourceType sourceType, Album album) {
        VideoItem video = new VideoItem(album);
        video.setSourceType(sourceType);
        return video;
    }

    /**
     * Videos the provider makes of the albums, each marked with the given source; empty for null.
     */
    public static List<IVideo> createVideoList(AbstractVideoProvider provider, List<Album> albums, VideoSource source) {
        List<IVideo> videos = new ArrayList<IVideo>();
        if (albums != null) {
            for (Album album : albums) {
                IVideo video = provider.createVideo(album);
                // Every video in the result gets the same source, set after the provider has built
                // it.
                video.setVideoSource(source);
                videos.add(video);
            }
        }
        return videos;
    }

    public static String getBriefInfo(IVideo video) {
        return video == null ? "null" : video.toStringBrief();
    }
}
