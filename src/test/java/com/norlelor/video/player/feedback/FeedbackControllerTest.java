/*
 * Checks that FeedbackController uploads the tracker log file to the tracker URL, reports the
 * tracker id and IP through the finished listener, and sends nothing for a second call made soon
 * after. setUp points the static TrackerPaths fields at a LocalDataServer and at a temporary log
 * file with known text, so the request can be matched exactly. Outcome stores whichever callback
 * arrives and counts down its latch.
 */
package com.norlelor.video.player.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norlelor.sdk.player.FeedBackManager;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.tvapi.stub.LocalDataServer;
import com.norlelor.video.player.feedback.tracker.path.TrackerPaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedbackControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalDataServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalDataServer.start();
        // The TrackerPaths fields are static, so these values stay set for the rest of the process
        // until something overwrites them.
        TrackerPaths.trackerUrl = server.getBaseUrl() + "/feedback";
        File log = folder.newFile("tracker.log");
        FileOutputStream out = new FileOutputStream(log);
        out.write("decoder stalled".getBytes("UTF-8"));
        out.close();
        TrackerPaths.trackerFilePath = log.getPath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static class Outcome implements FeedBackManager.OnFeedbackFinishedListener {
        final CountDownLatch done = new CountDownLatch(1);
        String trackerId;
        String trackerIp;
        ISdkError error;

        @Override
        public void onSuccess(String trackerId, String trackerIp) {
            this.trackerId = trackerId;
            this.trackerIp = trackerIp;
            done.countDown();
        }

        @Override
        public void onFailed(ISdkError error) {
            this.error = error;
            done.countDown();
        }
    }

    @Test
    public void sendsTheLogOnceAndReportsTheFinish() throws Exception {
        // The reply body ends with a newline, and the test expects it stripped from the tracker
        // id.
        server.answer("/feedback", 200, "tracker-42\n");
        Outcome outcome = new Outcome();
        FeedbackController.getInstance().sendFeedback(outcome);
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        assertEquals("tracker-42", outcome.trackerId);
        // The reported IP is the address of the local server that answered.
        assertEquals("127.0.0.1", outcome.trackerIp);
        String uri = server.getRequests().get(0).uri;
        assertTrue(uri, uri.startsWith("/feedback?entry=tv_feedback&source=player_auto&"));
        // The log text is sent form-encoded in the query, so the space in decoder stalled becomes
        // a plus.
        assertTrue(uri, uri.contains("&type=player_error&log=decoder+stalled"));

        // A second feedback within 30 seconds is not sent.
        Outcome second = new Outcome();
        FeedbackController.getInstance().sendFeedback(second);
        // The latch is still at 1 right after the call, so the suppressed send did not call back
        // synchronously.
        assertEquals(1, second.done.getCount());
        // Gives any request that might still leave in the background 200 ms to reach the server
        // before the requests are counted.
        Thread.sleep(200);
        assertEquals(1, server.getRequests().size());
    }
}
