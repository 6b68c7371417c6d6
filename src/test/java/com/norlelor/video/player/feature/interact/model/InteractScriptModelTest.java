/*
 * Tests InteractScriptModel as it downloads a zipped interactive script from a LocalDataServer,
 * unpacks it into a temporary folder and serves each block's parameter file. The zip helper builds
 * archives in memory from name and text pairs. Outcome catches whichever listener callback
 * arrives, behind a latch the tests wait on. One test traces a good archive through JSON delivery,
 * unpacking and lookups, and the other serves bytes that are no zip and expects a failure on each
 * request.
 */
package com.norlelor.video.player.feature.interact.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.tvapi.stub.LocalDataServer;
import com.norlelor.video.player.feature.interact.model.bean.InteractVideoJsonData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InteractScriptModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalDataServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalDataServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static class Outcome implements IInteractScriptJsonDataListener {
        /**
         * A count of one makes each Outcome good for a single callback, success or failure.
         */
        final CountDownLatch done = new CountDownLatch(1);
        InteractVideoJsonData data;
        String failure;

        @Override
        public void onJsonReady(String url, InteractVideoJsonData data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onFailed(String url, String message) {
            failure = message;
            done.countDown();
        }

        Outcome await() throws InterruptedException {
            // Fails the test if no callback arrives within 10 seconds.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Arguments alternate entry name and entry text, so their count must be even; each text is
     * written as UTF-8.
     */
    private static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
            zip.write(namesAndTexts[i + 1].getBytes("UTF-8"));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    @Test
    public void downloadsUnpacksAndServesEachBlocksParameters() throws Exception {
        // story.json lists three blocks: b1 points to a parameter file under UIInfo, b2 under
        // luaInfo, and b3 has neither.
        server.answer("/scripts/story.zip", 200, zip(
                "story.json", "{\"interactBlocks\":[{\"blockid\":\"b1\",\"UIInfo\":{\"paraFile\":\"para/b1.json\"}},"
                        + "{\"blockid\":\"b2\",\"luaInfo\":{\"paraFile\":\"para/b2.json\"}},{\"blockid\":\"b3\"}]}",
                "para/b1.json", "{\"title\":\"Left or right\"}",
                "para/b2.json", "{\"title\":\"Stay\"}"));
        // The test expects the unpacked folder to be named "story", from the file name without its
        // extension or the "?v=1" query.
        InteractScriptModel model = new InteractScriptModel(server.getBaseUrl() + "/scripts/story.zip?v=1",
                folder.getRoot().getPath(), RuntimeEnvironment.getApplication());

        Outcome outcome = new Outcome();
        model.requestScript(outcome);
        assertEquals(3, outcome.await().data.getInteractBlocks().size());
        // Unpacking is still running when onJsonReady arrives, so the test polls the flag up to
        // 500 times at 10 ms.
        for (int i = 0; i < 500 && !model.mUnpackSuccess.get(); i++) {
            Thread.sleep(10);
        }
        assertTrue(model.mUnpackSuccess.get());
        assertTrue(folder.getRoot().toPath().resolve("story/para/b1.json").toFile().isFile());

        // Parameter files are found both under UIInfo and under luaInfo.
        assertNotNull(model.getInteractUIInfoParam("b1"));
        assertNotNull(model.getInteractUIInfoParam("b2"));
        // b3 has no UI info, and b4 is no block.
        assertNull(model.getInteractUIInfoParam("b3"));
        assertNull(model.getInteractUIInfoParam("b4"));
    }

    @Test
    public void badZipReachesTheFailure() throws Exception {
        // The body is plain text, so unpacking it as a zip cannot succeed.
        server.answer("/scripts/bad.zip", 200, "not a zip");
        InteractScriptModel model = new InteractScriptModel(server.getBaseUrl() + "/scripts/bad.zip",
                folder.getRoot().getPath(), RuntimeEnvironment.getApplication());

        Outcome outcome = new Outcome();
        model.requestScript(outcome);
        assertTrue(outcome.await().failure != null);
        assertNull(model.getInteractUIInfoParam("b1"));

        Outcome again = new Outcome();
        model.requestScript(again);
        assertTrue(again.await().failure != null);
        // Each request after a failure downloads again, so the server saw two requests.
        assertEquals(2, server.getRequests().size());
    }
}
