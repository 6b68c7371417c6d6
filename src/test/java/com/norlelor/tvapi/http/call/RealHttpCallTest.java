/*
 * Drives RealHttpCall end to end against a LocalDataServer that is started fresh for each test and
 * stopped afterwards. setUp registers the server's host as an http base URL, and that registration
 * is what lets the first two requests through; the last test shows that a host never registered is
 * refused before anything is sent. Asynchronous calls report through Outcome, and the test thread
 * waits on its latch before it reads what the callback stored.
 */
package com.norlelor.tvapi.http.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.tvapi.api.ApiCode;
import com.norlelor.tvapi.core.HttpDnsManager;
import com.norlelor.tvapi.core.HttpRequestConfigManager;
import com.norlelor.tvapi.http.callback.RequestCallBack;
import com.norlelor.tvapi.http.headers.HttpHeaders;
import com.norlelor.tvapi.http.request.Request;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.http.url.HttpUrl;
import com.norlelor.tvapi.stub.LocalDataServer;
import com.norlelor.tvapi.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RealHttpCallTest {
    private LocalDataServer server;

    public static class Album {
        public String name;
        public int count;
    }

    /**
     * Keeps whichever result arrives and releases the latch once per call, so the field for the
     * other path stays null.
     */
    private static class Outcome extends RequestCallBack<Album> {
        final CountDownLatch done = new CountDownLatch(1);
        Album album;
        HttpResponse failure;

        Outcome() {
            super(Album.class);
        }

        @Override
        public void onSuccess(HttpCall call, Album result) {
            album = result;
            done.countDown();
        }

        @Override
        public void onFailure(HttpCall call, HttpResponse response) {
            failure = response;
            done.countDown();
        }

        /**
         * Fails the test if neither callback fires within 10 seconds. The countDown/await pairing
         * also makes the fields written on the callback thread visible to the caller.
         */
        Outcome await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = LocalDataServer.start();
        HttpDnsManager.getInstance().buildHttpDns();
        // Without this registration a request is refused with the "can't locate" error, as the
        // last test shows.
        HttpRequestConfigManager.registerUrlConfig("realHttpCallTest", server.getHost(), HttpRequestConfigManager.PROTOCOL_HTTP, false, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void enqueuedCallPassesTheChainAndGetsTheParsedResult() throws Exception {
        server.answer("/album/42", 200, "{\"name\":\"Star\",\"count\":3}");
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Client", "tv");
        // The %s in the path template is filled from the trailing argument, so "/album/%s" with
        // "42" is sent as /album/42, with the JSON string as the POST body.
        Request request = new Request.Builder().method("POST").headers(headers)
                .httpUrl(new HttpUrl("albumUpdate", "http", server.getHost(), "/album/%s", "{\"seen\":1}", "42")).build();

        Outcome outcome = new Outcome();
        RealHttpCall.newRealCall(request).enqueue(outcome);

        assertEquals("Star", outcome.await().album.name);
        assertEquals(3, outcome.album.count);
        LocalDataServer.RecordedRequest sent = server.getRequests().get(0);
        assertEquals("POST", sent.method);
        assertEquals("/album/42", sent.uri);
        assertEquals("{\"seen\":1}", sent.body);
        // The header is read back under its lower-case name. The test never sets request-id, so
        // the chain must add it on the way through.
        assertEquals("tv", sent.headers.get("x-client"));
        assertFalse(StringUtils.isEmpty(sent.headers.get("request-id")));
    }

    @Test
    public void httpErrorReachesTheFailureCallback() throws Exception {
        // The body would parse as an Album, yet a 500 must end in onFailure with album still null.
        server.answer("/broken", 500, "{\"name\":\"none\"}");
        Request request = new Request.Builder().httpUrl(new HttpUrl("broken", "http", server.getHost(), "/broken", null)).build();

        Outcome outcome = new Outcome();
        RealHttpCall.newRealCall(request).enqueue(outcome);

        assertNull(outcome.await().album);
        assertEquals(500, outcome.failure.getHttpCode());
        assertEquals(ApiCode.JAPI_NET_CODE_SERVER_ERROR, outcome.failure.getApiCode());
    }

    @Test
    public void requestToAnUnregisteredBaseUrlGivesAnErrorResponse() {
        // localhost:1 is never registered, and execute() runs synchronously, so the error response
        // comes back as the return value.
        Request request = new Request.Builder().httpUrl(new HttpUrl("unregistered", "http", "localhost:1", "/x", null)).build();

        HttpResponse response = RealHttpCall.newRealCall(request).execute();

        assertEquals(-1, response.getHttpCode());
        assertNull(response.getApiCode());
        assertTrue(response.getErrorMessage().startsWith("can't locate"));
        assertTrue(server.getRequests().isEmpty());
    }
}
