/*
 * Runs DownloadManager against a local PluginCenterServer that serves one plugin file containing
 * the bytes "plugin", and checks how md5 is handled. A wrong digest ends the item with an md5
 * error and leaves no file behind. An existing file whose digest matches is accepted without any
 * request reaching the server. Both tests go through download(), which blocks on a latch until the
 * listener's onComplete fires.
 */
package com.norlelor.video.plugincenter.download.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.plugincenter.download.downloader.exception.DownloadException;
import com.norlelor.video.plugincenter.download.downloader.listener.DownloadListener;
import com.norlelor.video.plugincenter.stub.PluginCenterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PluginCenterServer server;

    @Before
    public void setUp() throws Exception {
        server = new PluginCenterServer();
        // Registered before every test so the "/files/test.file_1.0.apk" URL built in download()
        // resolves; tearDown stops the server again.
        server.addPlugin("{\"pkg\":\"test.file\",\"version\":\"1.0\"}", "plugin".getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DownloadItem download(String md5, File target) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        DownloadItem item = new DownloadItem(server.getBaseUrl() + "/files/test.file_1.0.apk", target.getPath(), 1000L, md5);
        DownloadManager.getInstance().startDownload(item, new DownloadListener() {
            @Override
            public void onComplete(DownloadItem item) {
                done.countDown();
            }
        });
        // Bounds the wait at 20 s, so a download that never completes fails the test instead of
        // hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return item;
    }

    @Test
    public void wrongMd5FailsAndKeepsNoFile() throws Exception {
        File target = new File(folder.getRoot(), "wrong.apk");
        DownloadItem item = download("0000", target);

        // A digest mismatch leaves the item in state 5 with ERROR_MD5 as its error code.
        assertEquals(5, item.getDownloadState());
        assertEquals(DownloadException.ERROR_MD5, item.getErrorCode());
        // The fetched bytes must not stay under the target path once their digest is rejected.
        assertFalse(target.exists());
    }

    @Test
    public void fileWithRightMd5IsExistingWithoutRequest() throws Exception {
        File target = new File(folder.getRoot(), "there.apk");
        // The file exists with the expected bytes before the download starts, and the test relies
        // on the given digest matching them.
        Files.write(target.toPath(), "plugin".getBytes("UTF-8"));
        DownloadItem item = download("a24bcf2198b1b13ad985304483f7f324", target);

        assertEquals(2, item.getDownloadState());
        // An empty request log shows that the manager checked the local file and never fetched it.
        assertTrue(server.getRequests().isEmpty());
    }
}
