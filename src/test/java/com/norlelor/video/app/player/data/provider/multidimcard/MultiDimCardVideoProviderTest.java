/*
 * Exercises MultiDimCardVideoProvider under Robolectric against a LocalDataServer, whose base URL
 * is handed to VideoDataManager so the provider's requests reach answers each test sets up. Each
 * provider is built from a Bundle holding PlayParams and gets load and change listeners that
 * append short text lines to one shared events list. Tests compare that list against expected
 * sequences. Loads finish asynchronously, so tests wait by polling while idling the main looper.
 * The cases cover walking a continue playlist into an added next playlist, a clicked album missing
 * from the list, empty params, and loading a series card's episodes.
 */
package com.norlelor.video.app.player.data.provider.multidimcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.norlelor.sdk.player.error.VideoErrorInfo;
import com.norlelor.tvapi.stub.LocalDataServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.data.loader.VideoDataManager;
import com.norlelor.video.app.player.data.provider.IVideoProvider;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.PlayerEnvironment;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiDimCardVideoProviderTest {
    /**
     * Both listeners append here in arrival order, so a test can check the order of loads, changes
     * and failures as well as their count.
     */
    private final List<String> events = new ArrayList<String>();
    private LocalDataServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The server must run before setBaseUrl so the provider is built against its URL; tearDown
        // stops it after every test.
        server = LocalDataServer.start();
        VideoDataManager.setBaseUrl(server.getBaseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every album gets qpId "album", which is why server answers carry "qpId":"album" and the
     * episode path is "/episodes/album"; isSeries 1 marks a series.
     */
    private static Album album(String tvQid, int isSeries) {
        Album album = new Album();
        album.qpId = "album";
        album.tvQid = tvQid;
        album.isSeries = isSeries;
        return album;
    }

    private MultiDimCardVideoProvider provider(PlayParams params) {
        Bundle bundle = new Bundle();
        // Params go in under "play_list_info"; the tests expect the provider to read them from
        // there, as getPlaylistId returning "list" shows.
        bundle.putSerializable("play_list_info", params);
        MultiDimCardVideoProvider provider = new MultiDimCardVideoProvider(activity, bundle, new PlayerEnvironment(activity));
        provider.setLoadCallback(new IVideoProvider.VideoLoadListener() {
            @Override
            public void onVideoLoaded(IVideo video) {
                // The album name is included so a test can tell the loaded data came from the
                // server answer ("First") and not from the album passed in.
                events.add("loaded " + video.getTvId() + " " + video.getAlbumName());
            }

            @Override
            public void onVideoLoadFailed(IVideo video, VideoErrorInfo error) {
                events.add("failed " + video.getTvId());
            }
        });
        provider.setVideoCallback(new IVideoProvider.VideoChangeListener() {
            @Override
            public void onVideoChanged(IVideo video) {
                events.add("changed " + video.getTvId());
            }

            @Override
            public void onVideoChangeFailed(IVideo video, VideoErrorInfo error) {
                events.add("change failed " + video.getTvId());
            }
        });
        return provider;
    }

    /**
     * Waits up to 500 passes of 10 ms, about five seconds, idling the main looper each pass so
     * callbacks posted there run; the final exact count fails on too few or too many events.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, events.size());
    }

    @Test
    public void walksThePlaylistsAndReportsLoadsAndChanges() throws Exception {
        // Only t1 has an answer, so loading t2 later reports a failure.
        server.answer("/video/t1", 200, "{\"qpId\":\"album\",\"tvQid\":\"t1\",\"name\":\"First\"}");
        PlayParams params = new PlayParams();
        params.playListId = "list";
        params.clickedAlbum = album("t1", 0);
        params.continuePlayList = Arrays.asList(album("t1", 0), album("t2", 0), album("t3", 0));
        MultiDimCardVideoProvider provider = provider(params);
        assertEquals("t1", provider.getCurrent().getTvId());
        assertEquals("list", provider.getPlaylistId());

        provider.startLoad();
        awaitEvents(1);
        assertEquals("loaded t1 First", events.get(0));

        // Moving from t1 to t2 stays within the same playlist; the following startLoad yields a
        // change event and then a failure for t2.
        assertFalse(provider.moveToNext().playlistChanged());
        provider.startLoad();
        awaitEvents(3);
        assertEquals(Arrays.asList("changed t2", "failed t2"), events.subList(1, 3));

        // After t2, one move reaches t3 in the same list, and the added playlist makes hasNext
        // true at t3; the next move switches to it, so t4 becomes current and the playlist holds
        // just that album.
        provider.addNextPlaylist(Arrays.asList(album("t4", 0)));
        assertFalse(provider.moveToNext().playlistChanged());
        assertTrue(provider.hasNext());
        assertTrue(provider.moveToNext().playlistChanged());
        assertEquals("t4", provider.getCurrent().getTvId());
        assertEquals("t4", provider.getPlaylist().get(0).getTvId());
        assertEquals(1, provider.getPlaylistSize());
        // Past the only album of the last playlist there is nothing to move to.
        assertNull(provider.moveToNext());
        provider.release();
    }

    @Test
    public void clickedVideoMissingFromThePlaylistLeavesNoCurrent() {
        PlayParams params = new PlayParams();
        params.playListId = "list";
        params.clickedAlbum = album("t9", 0);
        params.continuePlayList = Arrays.asList(album("t1", 0), album("t2", 0));
        MultiDimCardVideoProvider provider = provider(params);
        // t9 is not in [t1, t2], so no current video is found, yet the playlist id is still taken
        // from the params.
        assertNull(provider.getCurrent());
        assertEquals("list", provider.getPlaylistId());
    }

    @Test
    public void paramsWithoutAClickedAlbumLeaveAnEmptyProvider() {
        // With no clicked album every call below does nothing: lookups give null or false, and
        // setting or extending the playlist leaves its size at 0.
        MultiDimCardVideoProvider provider = provider(new PlayParams());
        assertNull(provider.getCurrent());
        assertFalse(provider.isSeriesAlbum());
        assertEquals(0, provider.getPlaylistSize());
        assertNull(provider.moveToNext());
        assertNull(provider.switchVideo(provider.createVideo(album("t1", 0))));
        provider.startLoadPlaylist();
        provider.setPlaylist(Arrays.asList(album("t1", 0)));
        provider.addNextPlaylist(Arrays.asList(album("t2", 0)));
        assertEquals(0, provider.getPlaylistSize());
    }

    @Test
    public void seriesCardLoadsItsEpisodesIntoThePlaylist() throws Exception {
        // The episode list is served at the path built from the clicked album's qpId.
        server.answer("/episodes/album", 200, "[{\"qpId\":\"album\",\"tvQid\":\"e1\"},{\"qpId\":\"album\",\"tvQid\":\"e2\"}]");
        PlayParams params = new PlayParams();
        params.clickedAlbum = album("e1", 1);
        // The test sets both isSeries and type to 1 to make the clicked album a series card.
        params.clickedAlbum.type = 1;
        MultiDimCardVideoProvider provider = provider(params);
        assertFalse(provider.hasNext());

        provider.startLoadPlaylist();
        // Waits on the playlist size itself, up to 500 passes of 10 ms with the main looper idled,
        // until both episodes are in.
        for (int i = 0; i < 500 && provider.getPlaylistSize() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, provider.getPlaylistSize());
        assertEquals("e2", provider.getNext().getTvId());
    }
}
