/*
 * Keeps an ordered list of playlists and the current tree item, all guarded by the manager's own
 * lock. setCurrentVideo picks the current item by search, getNext and moveToNext walk forward
 * through the playlists, and addNextPlaylist appends more. startLoadPlaylist fills the current
 * playlist of a series album through the fetcher's callback. Listener calls in setCurrentVideo and
 * onSuccess happen after the lock is released. release clears everything and makes late fetch
 * results be dropped.
 */
package com.norlelor.video.app.player.data.tree.manager;

import com.norlelor.sdk.player.error.VideoErrorInfo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.data.loader.VideoDataFetcher;
import com.norlelor.video.app.player.data.provider.AbstractVideoProvider;
import com.norlelor.video.app.player.data.provider.IVideoProvider;
import com.norlelor.video.app.player.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.data.tree.VideoDataChangeInfo;
import com.norlelor.video.app.player.data.tree.VideoPlaylist;
import com.norlelor.video.app.player.data.tree.VideoTreeItem;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlists a provider walks, in order, and the video it is at. Moving past the end of a
 * playlist goes on with the first video of the next one. A series album loads its episodes into
 * the current playlist; other trees get their playlists through addNextPlaylist.
 */
public class VideoTreeManager {
    /**
     * List order is play order; getNext scans forward from the position of the current playlist.
     */
    private final List<VideoPlaylist> playlists = new ArrayList<VideoPlaylist>();
    private final VideoDataFetcher fetcher;
    private final AbstractVideoProvider provider;
    private final IVideoProvider.PlaylistListener listener;
    /**
     * Decides whether startLoadPlaylist fetches episodes or reports ready at once.
     */
    private final boolean seriesAlbum;
    /**
     * Null before the first setCurrentVideo or moveToNext, and again after release.
     */
    private VideoTreeItem current;
    /**
     * Set by release and read by both fetch callbacks, so results that arrive later change
     * nothing.
     */
    private boolean released;

    /**
     * firstPlaylist may be null for a tree that starts empty.
     */
    public VideoTreeManager(VideoDataFetcher fetcher, AbstractVideoProvider provider,
            IVideoProvider.PlaylistListener listener, boolean seriesAlbum, List<IVideo> firstPlaylist) {
        this.fetcher = fetcher;
        this.provider = provider;
        this.listener = listener;
        this.seriesAlbum = seriesAlbum;
        // A null list adds no playlist, so the tree starts with zero playlists, and every search
        // or move returns null until addNextPlaylist runs.
        if (firstPlaylist != null) {
            playlists.add(new VideoPlaylist(firstPlaylist));
        }
    }

    public boolean isSeriesAlbum() {
        return seriesAlbum;
    }

    /**
     * Null until a current video is set.
     */
    public synchronized VideoPlaylist getCurrentPlaylist() {
        return current == null ? null : current.getPlaylist();
    }

    /**
     * Makes the first video equal to the given one current; null when the tree has none.
     */
    public VideoDataChangeInfo setCurrentVideo(IVideo video) {
        VideoDataChangeInfo info = null;
        synchronized (this) {
            for (VideoPlaylist playlist : playlists) {
                int index = playlist.indexOf(video);
                if (index >= 0) {
                    // playlist.get(index) stores the tree's own instance, which may be a different
                    // object that is only equal to the argument.
                    info = moveTo(new VideoTreeItem(playlist, playlist.get(index)));
                    break;
                }
            }
        }
        // The listener runs after the lock is released, and only when a match was found.
        if (info != null) {
            listener.onVideoSet(info.getData().getVideo());
        }
        return info;
    }

    public synchronized VideoTreeItem getNext() {
        if (current == null) {
            return null;
        }
        VideoPlaylist playlist = current.getPlaylist();
        // indexOf gives -1 when the current video is no longer in its playlist, for example after
        // setVideos replaced the episodes; index 0 is then probed and the walk restarts at the
        // first video. With duplicate videos, the first occurrence counts.
        IVideo next = playlist.get(playlist.indexOf(current.getVideo()) + 1);
        if (next != null) {
            return new VideoTreeItem(playlist, next);
        }
        // Empty playlists are skipped. For example, with playlists A (3 videos), B (empty) and C
        // (2 videos) and the current item at A's last video, the next item is C's first video.
        for (int i = playlists.indexOf(playlist) + 1; i < playlists.size(); i++) {
            if (playlists.get(i).size() > 0) {
                return new VideoTreeItem(playlists.get(i), playlists.get(i).get(0));
            }
        }
        return null;
    }

    /**
     * Null when there is no next video.
     */
    public synchronized VideoDataChangeInfo moveToNext() {
        VideoTreeItem next = getNext();
        // moveTo is not synchronized itself, so it must only run while the manager's lock is held,
        // as it is here and in setCurrentVideo.
        return next == null ? null : moveTo(next);
    }

    private VideoDataChangeInfo moveTo(VideoTreeItem item) {
        // Playlists compare by identity: a move from nothing, or into another VideoPlaylist
        // object, counts as a change even if both hold equal videos.
        boolean playlistChanged = current == null || current.getPlaylist() != item.getPlaylist();
        current = item;
        return new VideoDataChangeInfo(item, playlistChanged);
    }

    /**
     * Appended after all existing playlists; a null list adds an empty playlist, which getNext
     * skips.
     */
    public synchronized void addNextPlaylist(List<IVideo> videos) {
        playlists.add(new VideoPlaylist(videos));
    }

    /**
     * A series album fetches its episodes into the current playlist, then reports the playlist
     * ready, or the video's error. Any other tree holds its playlists already and reports at once.
     */
    public void startLoadPlaylist(final IVideo video) {
        if (!seriesAlbum) {
            listener.onPlaylistReady(video, VideoSource.UNKNOWN);
            return;
        }
        // The callback can run after startLoadPlaylist has returned, so onSuccess takes the
        // manager's lock itself before touching current.
        fetcher.fetchEpisodes(video.getAlbumId(), new VideoDataFetcher.Callback<List<Album>>() {
            @Override
            public void onSuccess(List<Album> albums) {
                synchronized (VideoTreeManager.this) {
                    // If release has run, or no current video was ever set, the episodes are
                    // discarded and no ready callback is sent.
                    if (released || current == null) {
                        return;
                    }
                    // The current playlist is refilled in place, so the current item keeps
                    // pointing at it; a null album list empties it.
                    current.getPlaylist().setVideos(VideoUtils.createVideoList(provider, albums, VideoSource.UNKNOWN));
                }
                listener.onPlaylistReady(video, VideoSource.UNKNOWN);
            }

            @Override
            public void onFailure(String message) {
                // After release, failures are dropped as well; the error passed on carries nothing
                // from the message.
                if (!released) {
                    listener.onVideoError(video, new VideoErrorInfo());
                }
            }
        });
    }

    public synchronized void release() {
        released = true;
        // Afterwards getNext and moveToNext return null, and setCurrentVideo finds nothing;
        // released is never cleared, so fetch results stay ignored from then on.
        playlists.clear();
        current = null;
    }
}
