/*
 * Checks AdsClient's boot-screen request against a LocalDataServer on loopback that serves canned
 * mixer JSON and records each request. Result ids come back through a callback that queues them,
 * and the same client turns each id into a schedule bundle. One test covers a good fetch, which
 * must also be stored under mixer_response; the other covers a server error with that key filled
 * beforehand. Both finish by polling for a pingback.
 */
package com.norvabex.ads.internal.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;

import com.norlelor.tvapi.stub.LocalDataServer;
import com.norvabex.ads.AdsClient;
import com.norvabex.ads.IAdsDataCallback;
import com.norvabex.ads.internal.persist.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GtvBootScreenHelperTest {
    /**
     * One slot holding one ad, with reqUrl boot; the tests check these two values in the parsed
     * bundle and compare the stored cache against this exact string.
     */
    private static final String MIXER = "{\"reqUrl\":\"boot\",\"slots\":[{\"ads\":[{\"url\":\"a.jpg\"}]}]}";
    private LocalDataServer server;
    private AdsClient adsClient;

    private static class ResultIds implements IAdsDataCallback {
        final BlockingQueue<Integer> ids = new LinkedBlockingQueue<Integer>();

        @Override
        public void callbackResultId(int resultId) {
            ids.add(resultId);
        }

        /**
         * Waits up to 10 seconds for the next id in delivery order, and fails the test rather than
         * blocking forever if none arrives.
         */
        int take() throws InterruptedException {
            Integer id = ids.poll(10, TimeUnit.SECONDS);
            assertNotNull(id);
            return id;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = LocalDataServer.start();
        adsClient = new AdsClient(RuntimeEnvironment.getApplication(), server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String awaitPingback() throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds in all; each round scans a copy of the
        // recorded requests and returns the uri of the first pingback, query included.
        for (int i = 0; i < 1000; i++) {
            for (LocalDataServer.RecordedRequest request : server.getRequests()) {
                if (request.uri.startsWith("/pingback")) {
                    return request.uri;
                }
            }
            Thread.sleep(10);
        }
        fail("no pingback");
        // Never reached, since fail throws; it is there only so the method compiles.
        return null;
    }

    @Test
    public void freshBootScreenDataIsHandedOnAndKept() throws Exception {
        server.answer("/mixer", 200, MIXER);
        ResultIds callback = new ResultIds();

        Pair<Integer, String> local = adsClient.requestBootScreen(callback, true);

        assertEquals("", local.second);
        int resultId = callback.take();
        assertEquals("boot", adsClient.getAdsScheduleBundle(resultId).getReqUrl());
        assertEquals(1, adsClient.getAdsScheduleBundle(resultId).getSlotInfoList().size());
        assertEquals(MIXER, SharedPreferenceManager.getInstance()
                .getDataMapByKey(Collections.singletonList("mixer_response")).get("mixer_response"));
        // The '&' on both sides pins the whole value, so a uri holding &status=170& would not
        // match.
        assertTrue(awaitPingback().contains("&status=17&"));
    }

    @Test
    public void laterStartUsesCachedDataWhenTheServerFails() throws Exception {
        server.answer("/mixer", 500, "down");
        SharedPreferenceManager.getInstance().saveData("mixer_response", MIXER);
        ResultIds callback = new ResultIds();

        assertNull(adsClient.requestBootScreen(callback, false));

        // With the server failing, the callback must fire twice: first with the cached data, then
        // again after the failed fetch.
        int cachedId = callback.take();
        assertEquals("boot", adsClient.getAdsScheduleBundle(cachedId).getReqUrl());
        int afterFailureId = callback.take();
        assertEquals(1, adsClient.getAdsScheduleBundle(afterFailureId).getSlotInfoList().size());
        assertTrue(awaitPingback().contains("&status=12&"));
    }
}
