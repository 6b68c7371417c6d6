/*
 * Exercises HighLightViewModel, RecommendViewModel and SingleEpisodeViewModel with a
 * LocalDataServer set as the API host. setUp points TvApiConfig at the server, and tearDown puts
 * the saved host back because the config outlives a single test. Each view model is observed
 * through Recorder with the activity as owner, and Recorder.await keeps idling the main looper
 * until a value shows up. Besides the published value, the tests read the server's recorded
 * requests to check query parameters and to check that nothing is fetched when it should not be.
 */
package com.norlelor.video.app.albumdetail.data.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.config.TvApiConfig;
import com.norlelor.tvapi.stub.LocalDataServer;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.app.albumdetail.data.HighLightResult;
import com.norlelor.video.lib.share.data.detail.EpisodeListData;
import com.norlelor.video.lib.share.data.detail.RecommendListData;
import com.norlelor.video.lib.share.livedata.DataObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailViewModelsTest {
    /**
     * Two episodes, 11 "One" and 12 "Two", shared by the tests that answer /api/recommend.
     */
    private static final String EPISODES = "{\"epg\":[{\"qpId\":\"11\",\"name\":\"One\"},{\"qpId\":\"12\",\"name\":\"Two\"}]}";
    private LocalDataServer server;
    private String apiHost;
    private Activity activity;

    /**
     * Collects every value a view model pushes, in order.
     */
    private static class Recorder<T> implements DataObserver<T> {
        final List<T> values = new ArrayList<T>();

        @Override
        public void onChanged(T data) {
            values.add(data);
        }

        /**
         * Polls up to 500 times with 10 ms between tries, about 5 s, and idles the main looper
         * each time so posted values get delivered. It then insists on exactly one value, so a
         * duplicate push before the check fails the test.
         */
        T await() throws InterruptedException {
            for (int i = 0; i < 500 && values.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, values.size());
            return values.get(0);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = LocalDataServer.start();
        // Saved so tearDown can restore it for later tests.
        apiHost = TvApiConfig.get().getApiHost();
        TvApiConfig.get().setApiHost(server.getHost());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        TvApiConfig.get().setApiHost(apiHost);
        server.stop();
    }

    private static Album album(String tvQid, int chnId) {
        Album album = new Album();
        album.tvQid = tvQid;
        album.chnId = chnId;
        return album;
    }

    @Test
    public void highLightPublishesTheItemsAndAlbumsOfTheEpisodeVideoCard() throws Exception {
        // Only the card whose source is episodeVideo is used, so the "other" card and its qpId 9
        // must not appear in the result.
        server.answer("/api/page/data", 200, "{\"data\":{\"cards\":["
                + "{\"source\":\"other\",\"rows\":[{\"items\":[{\"data\":{\"qpId\":\"9\"}}]}]},"
                + "{\"source\":\"episodeVideo\",\"rows\":[{\"items\":[{\"data\":{\"qpId\":\"101\",\"chnId\":2,"
                + "\"name\":\"Trailer\"}},{\"data\":{\"qpId\":\"102\"}}]}]}]}}");
        HighLightViewModel viewModel = new HighLightViewModel();
        Recorder<HighLightResult> recorder = new Recorder<HighLightResult>();
        viewModel.observeHighLightResult(activity, recorder);

        viewModel.requestHighLightResultAsync("page1", "A1", "T1", 0, 10);

        HighLightResult result = recorder.await();
        assertFalse(result.rowMissing);
        assertNull(result.exception);
        assertEquals(2, result.items.size());
        assertEquals("101", result.albums.get(0).qpId);
        assertEquals("Trailer", result.albums.get(0).name);
        assertEquals(2, result.albums.get(0).chnId);
        assertEquals("102", result.albums.get(1).qpId);
        String uri = server.getRequests().get(0).uri;
        // The query is checked piece by piece: uuid comes first, albumId, offset and limit come in
        // that order, and tvId follows somewhere after.
        assertTrue(uri, uri.startsWith("/api/page/data?uuid=page1&"));
        assertTrue(uri, uri.contains("&albumId=A1&offset=0&limit=10&"));
        assertTrue(uri, uri.contains("&tvId=T1&"));
    }

    @Test
    public void highLightWithoutAnEpisodeVideoCardPublishesAMissingRow() throws Exception {
        // A page with no episodeVideo card is a normal answer, so rowMissing is set without an
        // exception.
        server.answer("/api/page/data", 200, "{\"data\":{\"cards\":[{\"source\":\"other\",\"rows\":[]}]}}");
        HighLightViewModel viewModel = new HighLightViewModel();
        Recorder<HighLightResult> recorder = new Recorder<HighLightResult>();
        viewModel.observeHighLightResult(activity, recorder);

        viewModel.requestHighLightResultAsync("page1", "A1", "T1", 0, 10);

        HighLightResult result = recorder.await();
        assertTrue(result.rowMissing);
        assertNull(result.exception);
        assertTrue(result.items.isEmpty());
        assertTrue(result.albums.isEmpty());
    }

    @Test
    public void recommendPublishesTheCardsVideosAndThenAsksTheApiNoMore() {
        // Of the four items, only those typed album or video are kept, and the cms and untyped
        // ones are dropped. The list is therefore Three then 4, in row order.
        CardInfoModel card = JSON.parseObject("{\"rows\":[{\"items\":["
                + "{\"data_type\":\"cms\",\"data\":{\"qpId\":\"1\"}},{\"data\":{\"qpId\":\"2\"}},"
                + "{\"data_type\":\"album\",\"data\":{\"qpId\":\"3\",\"name\":\"Three\"}}]},"
                + "{\"items\":[{\"data_type\":\"video\",\"data\":{\"qpId\":\"4\"}}]}]}", CardInfoModel.class);
        RecommendViewModel viewModel = new RecommendViewModel();
        Recorder<RecommendListData> recorder = new Recorder<RecommendListData>();
        viewModel.observe(activity, recorder);

        viewModel.request(card);
        // Once a card has been given, this album request must neither call the API nor publish a
        // second value.
        viewModel.request(album("T1", 1));

        // Read without idling: the card path publishes without any network round trip.
        assertEquals(1, recorder.values.size());
        RecommendListData data = recorder.values.get(0);
        assertFalse(data.error);
        assertEquals(2, data.epgList.size());
        assertEquals("Three", data.epgList.get(0).name);
        assertEquals("4", data.epgList.get(1).qpId);
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void recommendPublishesTheListOfTheRecommendApi() throws Exception {
        server.answer("/api/recommend", 200, EPISODES);
        RecommendViewModel viewModel = new RecommendViewModel();
        Recorder<RecommendListData> recorder = new Recorder<RecommendListData>();
        viewModel.observe(activity, recorder);

        viewModel.request(album("T7", 2));

        RecommendListData data = recorder.await();
        assertFalse(data.error);
        assertEquals("One", data.epgList.get(0).name);
        assertEquals("12", data.epgList.get(1).qpId);
        String uri = server.getRequests().get(0).uri;
        // The album's chnId 2 is sent twice, as channelType and as chnId, with tvQid first.
        assertTrue(uri, uri.startsWith("/api/recommend?tvQid=T7&channelType=2&"));
        assertTrue(uri, uri.contains("&chnId=2&"));
    }

    @Test
    public void singleEpisodesAreFetchedOnceForTheSameAlbum() throws Exception {
        server.answer("/api/recommend", 200, EPISODES);
        SingleEpisodeViewModel viewModel = new SingleEpisodeViewModel();
        Recorder<EpisodeListData> recorder = new Recorder<EpisodeListData>();
        viewModel.observe(activity, recorder);

        viewModel.request(album("T3", 4));
        EpisodeListData data = recorder.await();
        // Same tvQid and chnId as before, so no second request reaches the server.
        viewModel.request(album("T3", 4));

        assertFalse(data.error);
        assertEquals(2, data.epgList.size());
        assertEquals("One", data.epgList.get(0).name);
        assertEquals(1, server.getRequests().size());
        assertTrue(server.getRequests().get(0).uri.startsWith("/api/recommend?tvQid=T3&"));
    }

    @Test
    public void aNewObserverEndsWithTheLatestValue() {
        RecommendViewModel viewModel = new RecommendViewModel();
        // Published before anyone observes.
        viewModel.request(JSON.parseObject("{\"rows\":[]}", CardInfoModel.class));
        Recorder<RecommendListData> recorder = new Recorder<RecommendListData>();
        viewModel.observe(activity, recorder);

        viewModel.request(JSON.parseObject("{\"rows\":[{\"items\":[{\"data_type\":\"album\",\"data\":{\"qpId\":\"5\"}}]}]}",
                CardInfoModel.class));
        // After idling, the recorder holds only the newer value, qpId 5.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, recorder.values.size());
        assertEquals("5", recorder.values.get(0).epgList.get(0).qpId);
    }

    @Test
    public void apiErrorsReachTheObservers() throws Exception {
        // Only page data is answered, with 500. The recommend path that the episode view model
        // calls has no answer, and the test expects a 404 for it.
        server.answer("/api/page/data", 500, "{}");
        SingleEpisodeViewModel episodes = new SingleEpisodeViewModel();
        Recorder<EpisodeListData> episodeRecorder = new Recorder<EpisodeListData>();
        episodes.observe(activity, episodeRecorder);
        HighLightViewModel highLight = new HighLightViewModel();
        Recorder<HighLightResult> highLightRecorder = new Recorder<HighLightResult>();
        highLight.observeHighLightResult(activity, highLightRecorder);

        episodes.request(album("T5", 1));
        highLight.requestHighLightResultAsync("page1", "A1", "T1", 0, 10);

        EpisodeListData episodeData = episodeRecorder.await();
        assertTrue(episodeData.error);
        // On error the list is null rather than empty, and the HTTP code travels in exception.
        assertNull(episodeData.epgList);
        assertEquals(404, episodeData.exception.getHttpCode());
        HighLightResult highLightResult = highLightRecorder.await();
        // The highlight error also counts as a missing row, and it carries the 500.
        assertTrue(highLightResult.rowMissing);
        assertEquals(500, highLightResult.exception.getHttpCode());
    }
}
